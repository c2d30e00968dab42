/*
 * A position command for PlaybackService through a PlaybackQueue. Kind 1 has the service load the
 * queue's current song (with its neighbours) and play it from the position; kind 0 seeks the song
 * that is playing to the position.
 */
package unnamed;

import android.os.Bundle;

public final class PlaybackSeekCommand implements Runnable {
    public final PlaybackQueue queue;
    public final long position;
    public final int kind;

    public PlaybackSeekCommand(PlaybackQueue queue, long position, int kind) {
        this.queue = queue;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!queue.isReady()) {
            return;
        }
        queue.clearPending();
        if (kind == 1) {
            Bundle args = new Bundle();
            args.putLong("position", position);
            queue.controller.sendCustomCommand(PlayerActions.PLAY_QUEUE, args);
            return;
        }
        queue.controller.seekTo(position);
    }
}
