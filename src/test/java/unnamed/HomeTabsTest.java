/*
 * Checks that the home screen's song, album, artist, genre and folder lists are built from a fake
 * media store of three songs, and that stored sort choices and hidden entries change what they
 * return. Each test starts in fillMediaStore, which clears the two store singletons and installs
 * the rows, so a sort or hidden entry set by one test does not carry into the next. Results are
 * reduced to titles or read field by field. Hidden entries are added by writing straight into the
 * hidden store's map rather than through its add method.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elrirel.musicplayer.data.Album;
import com.elrirel.musicplayer.data.Artist;
import com.elrirel.musicplayer.data.Folder;
import com.elrirel.musicplayer.data.Genre;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.testing.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private Application context;

    @Before
    public void fillMediaStore() {
        context = RuntimeEnvironment.getApplication();
        // The singletons outlive a test; each test starts from fresh preferences and hidden store.
        SettingsStore.instance = null;
        BlacklistStore.instance = null;
        // Each row gives id, title, artist, duration in ms, album id, album name, a further value,
        // path, genre id and genre name. Two songs share album 5 "First", folder /music/a and
        // genre 3. The third is alone in album 6, /music/b and genre 4, which is what the album,
        // folder and genre assertions below count on.
        MediaStoreProvider.install(context,
                new Object[] { 11L, "Blue Sky", "Ann", 200_000L, 5L, "First", 7L, "/music/a/blue.mp3", 3L, "Rock" },
                new Object[] { 12L, "Autumn", "Ann", 150_000L, 5L, "First", 7L, "/music/a/autumn.mp3", 3L, "Rock" },
                new Object[] { 13L, "Cold Rain", "Bob", 180_000L, 6L, "Second", 8L, "/music/b/rain.mp3", 4L, "Jazz" });
    }

    /**
     * Keeps the list's order, so comparing with List.of checks both which songs came back and
     * their order.
     */
    private static ArrayList<String> titles(ArrayList<Song> songs) {
        ArrayList<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    @Test
    public void songsTabReadsTheMediaStoreInTheStoredOrderAndFiltersBySearch() {
        MediaSongRepository repository = new MediaSongRepository(context);
        ArrayList<Song> songs = repository.getAllSongs(null);
        // The expected order is by title, not the install order (Blue Sky was installed first), so
        // with no stored sort the order comes from the repository side.
        assertEquals(List.of("Autumn", "Blue Sky", "Cold Rain"), titles(songs));
        assertEquals(13L, songs.get(2).id);
        assertEquals("Bob", songs.get(2).artist);
        assertEquals(180_000L, songs.get(2).duration);
        // The songs list (id 0) sorted by duration (3), descending.
        SettingsStore.getInstance(context).putSort(3, true, 0L);
        // Durations 200000, 180000 and 150000 ms give Blue Sky, Cold Rain, Autumn when sorted
        // descending.
        assertEquals(List.of("Blue Sky", "Cold Rain", "Autumn"), titles(repository.getAllSongs(null)));
        // Only the third row holds "rai" anywhere, so the search keeps just Cold Rain.
        assertEquals(List.of("Cold Rain"), titles(repository.getAllSongs("rai")));
        // These come back by title even though the duration sort stored above would put Blue Sky
        // first, so a sort saved under list id 0 is expected to change only the full songs list.
        assertEquals(List.of("Autumn", "Blue Sky"), titles(repository.getSongsByAlbum(5L, null)));
        assertEquals(List.of("Cold Rain"), titles(repository.getSongsByGenre(4L, null)));
        assertEquals(List.of("Autumn", "Blue Sky"), titles(repository.getSongsByFolder("/music/a", null)));
    }

    @Test
    public void albumsTabCountsSongsLeftAfterHidingAndDropsEmptyAlbums() {
        ArrayList<Album> albums = new MediaSongRepository(context).getAlbums(null);
        assertEquals(2, albums.size());
        assertEquals("First", albums.get(0).name);
        assertEquals(2, albums.get(0).songCount);
        assertEquals("Ann", albums.get(0).artist);
        BlacklistStore hidden = BlacklistStore.getInstance(context);
        ((HashMap) hidden.map).put(6L, 1);
        ArrayList<Album> left = new MediaSongRepository(context).getAlbums(null);
        assertEquals(1, left.size());
        assertEquals(5L, left.get(0).id);
    }

    @Test
    public void artistsFoldersAndGenresTabsLoadTheirRows() {
        // The tabs' loader (LoadSongsTask kinds 2 artists, 6 folders, 8 genres).
        ArrayList<Artist> artists = LoadSongsTask.loadRows(2, context, null);
        // Ann has two songs on the one album 5, so her row reports two songs and one album.
        assertEquals(2, artists.size());
        assertEquals("Ann", artists.get(0).name);
        assertEquals(2, artists.get(0).songCount);
        assertEquals(1, artists.get(0).albumCount);
        // The "ja" filter keeps only the Jazz genre, id 4.
        ArrayList<Genre> genres = LoadSongsTask.loadRows(8, context, "ja");
        assertEquals(1, genres.size());
        assertEquals(4L, genres.get(0).id);
        // Folders come from the songs' paths, after the hidden folder; a hidden song leaves its
        // folder and is counted in the hidden folder.
        ((HashMap) BlacklistStore.getInstance(context).map).put(13L, 1);
        ArrayList<Folder> folders = LoadSongsTask.loadRows(6, context, null);
        // Song 13 was the only song in /music/b, so that folder is gone and only the hidden folder
        // and /music/a with its two songs are left.
        assertEquals(2, folders.size());
        assertEquals("hidden_folder", folders.get(0).path);
        assertEquals(1, folders.get(0).songCount);
        assertEquals("/music/a", folders.get(1).path);
        assertEquals(2, folders.get(1).songCount);
    }
}
