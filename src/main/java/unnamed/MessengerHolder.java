/*
 * Hears a seek bar. Kind 3: the mini player's seek bar; releasing the thumb seeks the playing
 * song to the chosen position.
 */
package unnamed;

import android.content.Context;

import com.elrirel.musicplayer.view.MiniControlView;

public final class MessengerHolder implements SeekListener {
    public final int kind;
    public final Object target;

    public MessengerHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRangeChanged(long start, long end) {
    }

    @Override
    public void onProgressChanged(long progress) {
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onStopTracking(long progress) {
        switch (kind) {
            default -> {
                Context context = ((MiniControlView) target).getContext();
                PlaybackQueue queue = PlaybackQueue.getInstance(context);
                queue.post(new PlaybackSeekCommand(queue, progress, 1));
            }
        }
    }
}
