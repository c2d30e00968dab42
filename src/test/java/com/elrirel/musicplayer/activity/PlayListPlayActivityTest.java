package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ClickListener;
import unnamed.PlayerQueue;
import unnamed.PlaylistDialog;
import unnamed.SongListAdapter;

/**
 * The now-playing queue screen. Its onCreate stops at the mini player's hidden layout (README); its
 * list (SongListAdapter in queue mode, as onCreate and refreshPlaylist build it) takes a dragged
 * row's moves, and its create-playlist button offers the queue to a new playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListPlayActivityTest {
    private static List<Long> ids(List<?> songs) {
        List<Long> ids = new ArrayList<>();
        for (Object song : songs) {
            ids.add(((Song) song).id);
        }
        return ids;
    }

    @Test
    public void aDraggedSongMovesInTheQueueAndThePlayingSongIsFollowed() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerQueue.instance = null;
        PlayerQueue queue = PlayerQueue.getInstance(app);
        ArrayList<Song> songs = new ArrayList<>();
        for (long id = 1; id <= 4; id++) {
            songs.add(new Song(id, 20000L, "Song " + id, "Artist"));
        }
        queue.setSongs(songs);
        queue.currentIndex = 1;

        PlayListPlayActivity screen = Robolectric.buildActivity(PlayListPlayActivity.class).get();
        screen.adapter = new SongListAdapter(screen, screen);
        screen.adapter.items = new ArrayList<>(queue.getQueue());
        screen.adapter.onItemMove(1, 2);
        assertEquals(List.of(1L, 3L, 2L, 4L), ids(queue.getQueue()));
        assertEquals(List.of(1L, 3L, 2L, 4L), ids((List<?>) screen.adapter.items));
        assertEquals(2L, queue.getCurrentSong().id);
        assertEquals(2, queue.getCurrentIndex());

        new ClickListener(screen, 2).onClick(null);
        assertEquals(List.of(1L, 3L, 2L, 4L), ids(((PlaylistDialog) ShadowDialog.getLatestDialog()).songs));
    }
}
