/*
 * PlaybackService's listening record: it adds up how long the current song has been playing
 * (startedAt is the time play last started, 0 while paused; accumulated the time before that) and,
 * when another song becomes current, counts the one before as played once it played for 30 s, or
 * to its end when shorter, in the "most played" list (TaskRunnable4 kind 11 on the service's
 * executor).
 */
package unnamed;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;

import java.util.concurrent.ExecutorService;

public final class SongRecord {
    public final PlaybackService service;
    public final ExecutorService executor;
    public long startedAt;
    public long accumulated;
    public Song song;

    public SongRecord(PlaybackService service, ExecutorService executor) {
        this.service = service;
        this.executor = executor;
    }

    /**
     * Called with the song that is now current; the same song again changes nothing.
     */
    public final void update(Song current, boolean connected) {
        if (song != null && current != null && song.id == current.id) {
            return;
        }
        long now = System.currentTimeMillis();
        long played = accumulated + (startedAt != 0L ? now - startedAt : 0L);
        Song previous = song;
        if (previous != null && previous.id > 0L
                && played >= Math.min(30000L, Math.max(1L, previous.duration - 1000L))
                && !executor.isShutdown()) {
            executor.execute(new TaskRunnable4(this, 1, previous, 11));
        }
        song = current;
        accumulated = 0L;
        if (startedAt != 0L) {
            startedAt = now;
        }
    }
}
