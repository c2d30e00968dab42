/*
 * Checks that PlayerQueue saves and restores its state, shuffles and unshuffles around the current
 * song, and takes in a rescanned library. setUp gives every test a fresh queue of five songs, with
 * ids 1 to 5 and durations of 1000 to 5000 ms. Tests set currentIndex and repeatMode directly
 * instead of going through playback. The ids helper reduces a queue to its ids so that order is
 * compared as well as content.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elrirel.musicplayer.data.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerQueueTest {
    private Application app;
    private PlayerQueue queue;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        queue = new PlayerQueue(app);
        ArrayList<Song> songs = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            songs.add(new Song(id, 1000L * id, "Song " + id, "Artist"));
        }
        queue.setSongs(songs);
    }

    private static ArrayList<Long> ids(ArrayList<Song> songs) {
        ArrayList<Long> ids = new ArrayList<>();
        for (Song song : songs) {
            ids.add(song.id);
        }
        return ids;
    }

    @Test
    public void savedQueueAndStateComeBackInANewProcess() throws Exception {
        queue.currentIndex = 3;
        queue.repeatMode = 1;
        // save hands the write to saveExecutor. Shutting it down and waiting up to 5 s makes sure
        // the write has finished before the second PlayerQueue reads the saved state in its
        // constructor.
        queue.save();
        queue.saveExecutor.shutdown();
        queue.saveExecutor.awaitTermination(5, TimeUnit.SECONDS);

        PlayerQueue restored = new PlayerQueue(app);
        assertEquals(ids(queue.getQueue()), ids(restored.getQueue()));
        // Index 3 in the ids 1 to 5 is song 4, so the current position survives the restore.
        assertEquals(4L, restored.getCurrentSong().id);
        assertEquals(1, restored.repeatMode);
    }

    @Test
    public void shuffleKeepsTheCurrentSongAndUnshuffleRestoresTheOrder() {
        ArrayList<Long> order = ids(queue.getQueue());
        queue.currentIndex = 2;
        // Shuffling moves the current song (index 2, id 3) to the front at index 0, and no song is
        // added or lost.
        queue.setShuffle(true);
        assertEquals(0, queue.getCurrentIndex());
        assertEquals(3L, queue.getCurrentSong().id);
        assertEquals(5, queue.getSize());

        // Unshuffling brings back the first order, and the current song returns to its old index
        // 2.
        queue.setShuffle(false);
        assertEquals(order, ids(queue.getQueue()));
        assertEquals(2, queue.getCurrentIndex());
        // Neighbours wrap around the ends of the queue.
        queue.currentIndex = 4;
        // From the last index, 4 (id 5), next wraps to id 1 and previous is id 4.
        assertEquals(1L, queue.getNextSong().id);
        assertEquals(4L, queue.getPreviousSong().id);
    }

    @Test
    public void libraryScanDropsDeletedSongsAndTakesNewTitles() {
        queue.currentIndex = 3;
        HashMap<Long, Song> library = new HashMap<>();
        HashMap<Long, Song> modified = new HashMap<>();
        for (long id : new long[]{2, 3, 4, 5}) {
            library.put(id, new Song(id, 1000L, "Song " + id, "Artist"));
        }
        modified.put(4L, new Song(4L, 1000L, "Renamed", "Artist"));
        library.put(4L, modified.get(4L));
        // The library has no id 1, so that song is dropped and the size goes from 5 to 4. The
        // current song, id 4 at index 3, stays current though it moves up one place. It takes its
        // new title from the modified map.
        queue.updateSongs(library, modified);
        assertEquals(4, queue.getSize());
        assertEquals(4L, queue.getCurrentSong().id);
        assertEquals("Renamed", queue.getCurrentSong().title);
    }
}
