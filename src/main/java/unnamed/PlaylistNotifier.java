/*
 * Posted on the main thread after songs were put into the play queue: it says how many, kind 1
 * when they play next, kind 0 when they were added at the end of the queue.
 */
package unnamed;

import android.widget.Toast;

import com.elrirel.musicplayer.R;

import java.util.ArrayList;

public final class PlaylistNotifier implements Runnable {
    public final PlayerQueue queue;
    public final ArrayList songs;
    public final int kind;

    public PlaylistNotifier(PlayerQueue queue, ArrayList songs, int kind) {
        this.queue = queue;
        this.songs = songs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int count = songs.size();
        String text = queue.context.getResources().getQuantityString(
                kind == 1 ? R.plurals.queue_play_next : R.plurals.queue_added, count, count);
        Toast.makeText(queue.context, text, Toast.LENGTH_SHORT).show();
    }
}
