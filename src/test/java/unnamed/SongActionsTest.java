package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Hide and share from a song's menu (MenuActionHandler action 23 and BlacklistStore kind 25),
 * against a media store of three songs.
 */
@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestMediaStore store = TestMediaStore.install(activity);
        store.addSong(1L, "Alpha", "A", 10L, "/sdcard/Music/alpha.mp3");
        store.addSong(2L, "Beta", "B", 10L, "/sdcard/Music/beta.mp3");
        store.addSong(3L, "Gamma", "C", 20L, "/sdcard/Music/gamma.mp3");
    }

    @After
    public void tearDown() {
        BlacklistStore.instance = null;
    }

    private static List<Long> ids(List songs) {
        List<Long> ids = new ArrayList<>();
        for (Object song : songs) {
            ids.add(((Song) song).id);
        }
        return ids;
    }

    @Test
    public void hideTakesTheSongOutOfTheListsAndIntoTheHiddenFolder() throws Exception {
        MediaSongRepository repository = new MediaSongRepository(activity);
        assertEquals(List.of(1L, 2L, 3L), ids(repository.getAllSongs(null)));

        BlacklistStore.getInstance(activity).add(2L);

        assertEquals(List.of(1L, 3L), ids(repository.getAllSongs(null)));
        assertEquals(List.of(1L), ids(repository.getSongsByAlbum(10L, null)));
        assertEquals(List.of(2L), ids(repository.getSongsByFolder("hidden_folder", null)));

        // The row is written on a worker thread; a store read again from the table keeps it hidden.
        long end = System.currentTimeMillis() + 2000;
        while (!HiddenMediaDbHelper.getInstance(activity).loadHiddenMedia().isExcluded(2L)
                && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        BlacklistStore.instance = null;
        assertEquals(List.of(1L, 3L), ids(repository.getAllSongs(null)));
    }

    @Test
    public void shareOpensASendChooserWithTheSongUri() throws Exception {
        BlacklistStore share = new BlacklistStore(activity, 25);
        share.addItem(new Song(3L, 180000L, "Gamma", "C"));
        share.apply();

        Intent chooser = null;
        long end = System.currentTimeMillis() + 2000;
        while (chooser == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(2);
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://media/external/audio/media/3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
