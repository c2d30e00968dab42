/*
 * Replaces the shared player queue with a given song list and starts playback at a chosen index
 * and position. It acts only while the app is in the foreground. An empty list or an out-of-range
 * index is ignored silently.
 */
package unnamed;

import android.content.Context;

import com.elrirel.musicplayer.activity.MyApplication;

import java.util.ArrayList;

public final class PlayRequest {
    public final Context context;
    public final long id;
    public final String name;
    public final long position;
    public final long queueId;

    public PlayRequest(Context context, long id, String name, long queueId, long position) {
        this.id = id;
        this.name = name;
        this.queueId = queueId;
        this.position = position;
        this.context = context;
    }

    public final void play(int index, ArrayList songs) {
        if (MyApplication.inForeground) {
            PlayerQueue queue = PlayerQueue.getInstance(this.context);
            long position = this.position;
            if (!songs.isEmpty() && index >= 0 && index < songs.size()) {
                // The songs, index, start position and save are applied together under the queue's
                // lock, so no reader sees a half-updated queue.
                synchronized (queue.lock) {
                    queue.setSongs(songs);
                    queue.currentIndex = index;
                    queue.startPosition = position;
                    queue.save();
                }
                PlaybackQueue commandQueue = PlaybackQueue.getInstance(queue.context);
                // Runs after the lock is released: it queues a command carrying the same position
                // and 1, then notifies the queue's listeners.
                commandQueue.post(new PlaybackSeekCommand(commandQueue, position, 1));
                queue.notifyChanged();
            }
        }
    }
}
