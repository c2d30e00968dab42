/*
 * A view's animation frame (kind 0, ABSeekBarView): clears the pending-frame flag and redraws,
 * and the drawing posts the next frame while the fade or scale still moves.
 */
package unnamed;

import android.view.Choreographer;

import com.elrirel.musicplayer.view.ABSeekBarView;

public final class FrameUpdater implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public FrameUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ABSeekBarView view = (ABSeekBarView) target;
        view.frameScheduled = false;
        view.invalidate();
    }
}
