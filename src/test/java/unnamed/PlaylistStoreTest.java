/*
 * The playlist row store and the per-playlist song tables are both driven through their helpers
 * and through the dialogs, screens and listeners that use them. Each test builds on a fresh
 * Robolectric application, so the stores begin empty: the first new playlist id is 1001 and
 * favourites, id 100, is the first row. Saves, loads and queue fills happen off the test thread.
 * Each test therefore polls with a bounded loop, at most 800 passes of a few ms, before it
 * asserts. The helpers addSongs, rows, count and favourites open a helper, use it and close it
 * again on every call, so each read sees what was last stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.SelectSongsActivity;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.testing.MediaStoreProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Playlists as the screens store and read them: the playlist rows in my_playlists.db
 * (PlaylistDatabase2), each playlist's songs in its list_<id> table of my_list_songs.db
 * (SongListDatabase2, which the code also calls PlaylistDatabase), read back for playing through
 * MediaSongRepository.toSongs. A playlist is made in the create dialog (PlaylistDialog) from the
 * media store's songs and reordered on its screen (ReviewPlaylistsActivity.onItemMoved), and renamed
 * and deleted from its menu on the playlists tab; an empty one gets its songs in the song picker;
 * the add-to-playlist dialog (AdapterHolder) appends to a playlist and keeps one of each favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Takes a raw List so it accepts both the toSongs and the cursorToSongList results; each
     * element must be a Song or the cast fails.
     */
    private static List<Long> ids(List songs) {
        List<Long> ids = new ArrayList<>();
        for (Object song : songs) {
            ids.add(((Song) song).id);
        }
        return ids;
    }

    private void addSongs(long playlistId, Song... songs) {
        SongListDatabase2 database = SongListDatabase2.getListSongsDatabase(context);
        // ensureTableExists selects and creates the playlist's own table, which upsertSongs and
        // tableName then use, so it has to come first.
        database.ensureTableExists(playlistId);
        ArrayList<Song> list = new ArrayList<>(List.of(songs));
        database.upsertSongs(list);
        database.close();
    }

    @Test
    public void aNewPlaylistKeepsItsSongsAndTheFavouritesComeFirst() {
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(context);
        long id = playlists.nextPlaylistId();
        // On an empty store the first id handed out is 1001.
        assertEquals(1001L, id);
        playlists.savePlaylist(new Playlist(0L, id, "Road", 0L, 2, 5L));
        assertTrue(playlists.playlistExists("Road"));

        // Favourites, id 100, is listed ahead of user playlists, with its name taken from the
        // string resource.
        List all = playlists.getPlaylists(context, false);
        assertEquals(100L, ((Playlist) all.get(0)).id);
        assertEquals(context.getString(R.string.favourite), ((Playlist) all.get(0)).name);
        assertEquals(id, ((Playlist) all.get(1)).id);
        playlists.close();

        addSongs(id, new Song(11L, 1000L, "One", "A"), new Song(12L, 1000L, "Two", "B"));
        // Song 12 is now in both Road and favourites; favourites holds only it.
        addSongs(100L, new Song(12L, 1000L, "Two", "B"));

        // Without a chosen order a playlist plays by its stored position, the latest added first.
        MediaSongRepository repository = new MediaSongRepository(context);
        Playlist playlist = new Playlist(0L, id, "Road", 0L, 2, 5L);
        // Song 11 was upserted before 12, so the stored-position order returns 12, 11.
        assertEquals(List.of(12L, 11L), ids(repository.toSongs(List.of(playlist))));
        // A sort saved under the playlist's own id takes over from the position order; with these
        // arguments the list becomes 11, 12.
        SettingsStore.getInstance(context).putSort(1, false, id);
        assertEquals(List.of(11L, 12L), ids(repository.toSongs(List.of(playlist))));

        PlaylistDatabase2 again = PlaylistDatabase2.getPlaylistHelper(context);
        // Favourites is read back from the store rather than built by hand, so toSongs gets the
        // row exactly as stored.
        Playlist favourites = (Playlist) again.getPlaylists(context, false).get(0);
        again.close();
        assertEquals(List.of(12L), ids(repository.toSongs(List.of(favourites))));
    }

    private static List<Long> rows(SongListDatabase2 database) {
        // Reads the selected table straight from SQLite in position DESC order, the same order
        // toSongs uses when no sort is stored.
        return ids(SongListDatabase2.cursorToSongList(database.getReadableDatabase().query(
                database.tableName, null, null, null, null, null, "position DESC")));
    }

    @Test
    public void aPlaylistMadeFromTheMediaStoreKeepsItsPathsAndItsDraggedOrder() throws InterruptedException {
        // The media store read behind getAllSongs and the dialog's save depend on the audio read
        // permission being granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        MediaStoreProvider.install(context, MediaStoreProvider.TWO_SONGS);
        PlaylistDialog dialog = new PlaylistDialog(context, new MediaSongRepository(context).getAllSongs(null));
        dialog.show();
        dialog.nameInput.setText("Road");
        dialog.findViewById(R.id.button_ok).performClick();
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(context);
        // The dialog stores the playlist off the test thread, so the loop polls for up to about 4
        // s (800 × 5 ms) until the row exists.
        for (int i = 0; i < 800 && !playlists.playlistExists("Road"); i++) {
            Thread.sleep(5);
        }
        // Index 1 because favourites always takes index 0 in this list.
        Playlist road = (Playlist) playlists.getPlaylists(context, false).get(1);
        playlists.close();
        assertEquals("Road", road.name);
        assertEquals(2, road.songCount);

        // The screen's onCreate stops at its layout (README); it gets what onCreate and its loader set.
        ReviewPlaylistsActivity screen = Robolectric.buildActivity(ReviewPlaylistsActivity.class).get();
        screen.database = SongListDatabase2.getListSongsDatabase(context);
        screen.database.ensureTableExists(road.id);
        // Unlike addSongs, the dialog left song 11 first in position DESC order, so the first song
        // it was given got the highest position.
        assertEquals(List.of(11L, 12L), rows(screen.database));
        // The path column keeps each song's file path from the media store.
        Cursor path = screen.database.getReadableDatabase().query(screen.database.tableName,
                new String[] { "path" }, "id_song = ?", new String[] { "11" }, null, null, null);
        assertTrue(path.moveToFirst());
        assertEquals("/music/one.mp3", path.getString(0));
        path.close();
        screen.adapter = new SongListAdapter(screen, screen, screen);
        // The adapter's list is filled from the same position DESC query, so adapter rows and
        // table rows line up index for index before the drag.
        screen.adapter.state.songs = SongListDatabase2.cursorToSongList(screen.database.getReadableDatabase()
                .query(screen.database.tableName, null, null, null, null, null, "position DESC"));

        // Dragging row 0 onto row 1 swaps the songs in the adapter, writes the new positions to
        // the table and marks the screen dirty. toSongs then plays 12, 11.
        screen.onItemMoved(0, 1);
        assertTrue(screen.dirty);
        assertEquals(List.of(12L, 11L), ids(screen.adapter.state.songs));
        assertEquals(List.of(12L, 11L), rows(screen.database));
        assertEquals(List.of(12L, 11L), ids(new MediaSongRepository(context).toSongs(List.of(road))));
        screen.database.close();

        // The screen's play button plays the playlist in its new order.
        PlayerQueue.instance = null;
        new ClickListener(screen, 0).onClick(null);
        PlayerQueue queue = PlayerQueue.getInstance(context);
        // The queue is filled off the test thread, so the loop polls until both songs are in.
        for (int i = 0; i < 800 && queue.getQueue().size() < 2; i++) {
            Thread.sleep(5);
        }
        assertEquals(List.of(12L, 11L), ids(queue.getQueue()));
        // Playing a playlist is expected to keep its order, with shuffle off.
        assertFalse(queue.shuffle);
    }

    @Test
    public void aPlaylistIsRenamedAndDeletedFromItsMenuOnThePlaylistsTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(context);
        playlists.savePlaylist(new Playlist(0L, 1001L, "Road", 11L, 1, 5L));
        playlists.savePlaylist(new Playlist(0L, 1002L, "Trip", 11L, 1, 6L));
        addSongs(1001L, new Song(11L, 1000L, "One", "A"));
        // commitNow attaches the fragment at once, so showPlaylists runs on a fragment that is
        // already in its host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlaylistListFragment tab = new PlaylistListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "playlists").commitNow();
        // The tab's own load stops at the hidden "recently added" title (README): it shows the playlists as read here.
        ArrayList<Playlist> rows = playlists.getPlaylists(context, false);
        tab.showPlaylists(rows, false);
        // Road is third in the list read here; the menu action and the delete below work on that
        // position.
        Playlist road = rows.get(2);
        assertEquals("Road", road.name);

        // The test expects menu action 18 to open the rename dialog for Road.
        new MenuActionHandler(2, 3, tab, host, road).onMenuAction(18);
        RenamePlaylistDialog rename = (RenamePlaylistDialog) ShadowDialog.getLatestDialog();
        rename.nameInput.setText("Trip");
        rename.findViewById(R.id.button_ok).performClick();
        // "Trip" already names another playlist, so the dialog shows the name-exists message and
        // stays open.
        assertEquals(context.getString(R.string.playlist_name_exists), rename.statusText.getText().toString());
        rename.nameInput.setText("Coast");
        rename.findViewById(R.id.button_ok).performClick();
        assertFalse(rename.isShowing());
        assertTrue(playlists.playlistExists("Coast"));
        assertFalse(playlists.playlistExists("Road"));
        // The tab shares the rows list, and the rename changes the same Playlist object in it, so
        // the list shows the new name without a reload.
        assertEquals("Coast", rows.get(2).name);

        // The delete dialog's texts are hidden (README); its OK listener does the delete.
        DeletePlaylistListener delete = new DeletePlaylistListener();
        delete.fragment = tab;
        delete.playlistId = 1001L;
        delete.position = 2;
        // Confirming removes the playlist row, takes position 2 out of the shared list (3 rows
        // become 2) and drops the playlist's song table.
        delete.onConfirm(new Dialog(host));
        assertFalse(playlists.playlistExists("Coast"));
        assertEquals(2, rows.size());
        playlists.close();
        SongListDatabase2 songs = SongListDatabase2.getListSongsDatabase(context);
        // sqlite_master lists every table, so a count of 0 for list_1001's name shows that the
        // table was dropped.
        Cursor table = songs.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE name = ?",
                new String[] { SongListDatabase.tableNameFor(1001L) });
        assertEquals(0, table.getCount());
        table.close();
        songs.close();
    }

    @Test
    public void aPlaylistMadeWithoutSongsGetsThemInTheSongPicker() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        MediaStoreProvider.install(context, MediaStoreProvider.TWO_SONGS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With no songs given, OK stores the empty playlist and opens the song picker for it
        // instead of adding songs.
        PlaylistDialog dialog = new PlaylistDialog(host, null);
        dialog.show();
        dialog.nameInput.setText("Road");
        dialog.findViewById(R.id.button_ok).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectSongsActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1001L, pick.getLongExtra("key_id", 0L));

        // The picker's "selected/total" count has hidden labels (README): it stops there after each change.
        SelectSongsActivity picker = Robolectric.buildActivity(SelectSongsActivity.class, pick).create().get();
        // The picker loads its songs off the main thread. Each idle delivers posted work, and each
        // NotFoundException is caught so that polling goes on until the list fills.
        for (int i = 0; i < 800 && picker.adapter.state.songs.isEmpty(); i++) {
            try {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            } catch (Resources.NotFoundException e) {
                // the count
            }
            Thread.sleep(2);
        }
        try {
            new CheckChangeListener(21, picker).onCheckedChanged(true);
        } catch (Resources.NotFoundException e) {
            // the count
        }
        // Save is expected to store both media-store songs in Road and close the picker.
        picker.findViewById(R.id.button_save).performClick();
        assertTrue(picker.isFinishing());
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(context);
        // songCount on the playlist row is updated after the save, so the loop polls until it
        // reaches 2.
        for (int i = 0; i < 800 && ((Playlist) playlists.getPlaylists(context, false).get(1)).songCount < 2; i++) {
            Thread.sleep(5);
        }
        Playlist road = (Playlist) playlists.getPlaylists(context, false).get(1);
        playlists.close();
        assertEquals("Road", road.name);
        assertEquals(List.of(11L, 12L), ids(new MediaSongRepository(context).toSongs(List.of(road))));
    }

    /**
     * Re-reads the store on each call, so a polling condition built on it sees changes made on
     * other threads.
     */
    private Playlist favourites() {
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(context);
        Playlist favourites = (Playlist) playlists.getPlaylists(context, false).get(0);
        playlists.close();
        return favourites;
    }

    private long count(long playlistId) {
        SongListDatabase2 database = SongListDatabase2.getListSongsDatabase(context);
        // getCount counts the rows of whichever table ensureTableExists selected, here the given
        // playlist's.
        database.ensureTableExists(playlistId);
        long count = database.getCount();
        database.close();
        return count;
    }

    /** Opens the add-to-playlist dialog with the songs and taps the playlist row at position. */
    private void addWithTheDialog(FragmentActivity host, int position, BooleanSupplier done, Song... songs)
            throws InterruptedException {
        AdapterHolder.addToPlaylist(host, List.of(songs));
        AdapterHolder dialog = (AdapterHolder) ShadowDialog.getLatestDialog();
        // The dialog loads its playlist rows in the background; tapping before they arrive would
        // have nothing to pick.
        for (int i = 0; i < 800 && dialog.playlists.isEmpty(); i++) {
            Thread.sleep(2);
        }
        // Its playlist rows have a hidden layout (README): the row tap is the listener's onItemClick.
        dialog.onItemClick(1, position);
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
        }
        // Asserting here makes a timeout fail at the dialog step rather than at a later, less
        // clear assertion.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theAddToPlaylistDialogAppendsToAPlaylistAndKeepsOneOfEachFavourite() throws InterruptedException {
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(context);
        playlists.savePlaylist(new Playlist(0L, 1001L, "Road", 11L, 1, 5L));
        playlists.close();
        addSongs(1001L, new Song(11L, 1000L, "One", "A"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Song one = new Song(11L, 1000L, "One", "A");
        Song two = new Song(12L, 1000L, "Two", "B");

        // Road already held 11, and adding 11 and 12 appends both, duplicate included. That gives
        // 3 rows, read as 11, 12, 11 with the old row first.
        addWithTheDialog(host, 1, () -> count(1001L) == 3, one, two);
        SongListDatabase2 road = SongListDatabase2.getListSongsDatabase(context);
        road.ensureTableExists(1001L);
        assertEquals(List.of(11L, 12L, 11L), rows(road));
        road.close();

        // Favourites starts empty here, so both songs go in.
        addWithTheDialog(host, 0, () -> count(100L) == 2, one, two);
        // The favourites' row takes the added song as its cover once the add is stored.
        addWithTheDialog(host, 0, () -> favourites().coverId == 12L, two);
        assertEquals(2L, count(100L));
    }
}
