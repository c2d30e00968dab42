/*
 * Checks the song and album menu actions, the review-songs loader, and hiding and sharing, against
 * three media-store rows. setUp installs Alpha and Beta in album 10 and Gamma in album 20, all
 * under /sdcard/Music with genre 1. tearDown clears the hidden-songs and queue singletons so that
 * no hidden or queued songs reach the next test. Work done on other threads is awaited with loops
 * of up to 2 s. The click helper presses a menu row by walking the dialog's views to the label.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Album;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.testing.MediaStoreProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        MediaStoreProvider.install(activity,
                new Object[] { 1L, "Alpha", "A", 180000L, 10L, "Album 10", 1L, "/sdcard/Music/alpha.mp3", 1L, "Pop" },
                new Object[] { 2L, "Beta", "B", 180000L, 10L, "Album 10", 1L, "/sdcard/Music/beta.mp3", 1L, "Pop" },
                new Object[] { 3L, "Gamma", "C", 180000L, 20L, "Album 20", 1L, "/sdcard/Music/gamma.mp3", 1L, "Pop" });
    }

    @After
    public void tearDown() {
        BlacklistStore.instance = null;
        PlayerQueue.instance = null;
    }

    @Test
    public void reviewSongsOfAnAlbumLoadsThatAlbumsSongs() {
        // launch only starts the activity; the type and id it was given come back as the intent's
        // key_type and key_id extras.
        ReviewSongsActivity.launch(activity, 10L, 10L, "Album 10", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // onCreate stops at the layout's hidden ids; the screen's loader gets the source it reads
        // from these extras.
        ReviewSongsActivity screen = Robolectric.buildActivity(ReviewSongsActivity.class, intent).get();
        screen.type = intent.getLongExtra("key_type", 0L);
        screen.itemId = intent.getLongExtra("key_id", 0L);
        // Type 10 with id 10 gives album 10's two songs, and the "bet" search keeps only Beta.
        assertEquals(List.of(1L, 2L), ids(SongLoadTask.load(screen, null)));
        assertEquals(List.of(2L), ids(SongLoadTask.load(screen, "bet")));
        screen.type = 11L;
        screen.itemId = 1L;
        // All three rows share the value 1 in several columns, so with type 11 and id 1 every song
        // is loaded.
        assertEquals(List.of(1L, 2L, 3L), ids(SongLoadTask.load(screen, null)));
    }

    /** Clicks the row of the open option menu that shows this label. */
    private static boolean click(View view, String label) {
        // contentEquals compares with any CharSequence, so styled text still matches. The search
        // is depth first and clicks only the first match; the result is false if no view shows the
        // label.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    @Test
    public void itemMenusHandTheirRowsToTheirActions() throws Exception {
        // An album's menu (albums tab, SwitchedTask kind 0): "Add to queue" queues its songs.
        PlayerQueue.instance = null;
        Album album = new Album(2, 10L, "Album 10", "A");
        PlayerHelper.showItemOptions(activity, album.name, "", 1L, album.id, new SwitchedTask(0, activity, album));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add to queue"));
        PlayerQueue queue = PlayerQueue.getInstance(activity);
        long end = System.currentTimeMillis() + 2000;
        // The album's songs are queued off the test thread, so this polls until both are in or 2 s
        // pass.
        while (queue.getQueue().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertEquals(List.of(1L, 2L), ids(queue.getQueue()));

        // A song's menu in the songs tab (MenuActionHandler): "Share" sends the song's uri.
        Song song = new Song(3L, 180000L, "Gamma", "C");
        SongMenu.show(activity, false, song, 0L, new MenuActionHandler(2, 4, null, activity, song));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share"));
        // Share starts a chooser; the send intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://media/external/audio/media/3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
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

        // The in-memory store drops song 2 at once, so the reads right after need no wait.
        BlacklistStore.getInstance(activity).add(2L);

        assertEquals(List.of(1L, 3L), ids(repository.getAllSongs(null)));
        assertEquals(List.of(1L), ids(repository.getSongsByAlbum(10L, null)));
        // The hidden song is listed under the hidden folder path rather than in its own album's
        // list.
        assertEquals(List.of(2L), ids(repository.getSongsByFolder("hidden_folder", null)));

        // The row is written on a worker thread; a store read again from the table keeps it hidden.
        long end = System.currentTimeMillis() + 2000;
        while (!HiddenMediaDbHelper.getInstance(activity).loadHiddenMedia().isExcluded(2L)
                && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Once the table holds the row, clearing the singleton makes the next read rebuild the
        // store from the table, which shows that the hide was stored.
        BlacklistStore.instance = null;
        assertEquals(List.of(1L, 3L), ids(repository.getAllSongs(null)));
    }

    @Test
    public void shareOpensASendChooserWithTheSongUri() throws Exception {
        BlacklistStore share = new BlacklistStore(activity, 25);
        // The store built with kind 25 shares the added song when apply runs.
        share.addItem(new Song(3L, 180000L, "Gamma", "C"));
        share.apply();

        Intent chooser = null;
        long end = System.currentTimeMillis() + 2000;
        while (chooser == null && System.currentTimeMillis() < end) {
            // The chooser is started from work posted to the main looper, so each pass idles the
            // looper before looking for a started activity.
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(2);
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://media/external/audio/media/3"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read-uri grant lets the receiving app open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
