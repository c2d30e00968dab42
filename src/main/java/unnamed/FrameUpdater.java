/*
 * A view's animation frame: kind 0 ABSeekBarView, kind 3 SeekBarOvalView. It clears the view's
 * pending-frame flag and redraws, and the drawing posts the next frame while the fade or scale
 * still moves. The oval ring is not redrawn once it is paused (settled or out of its window).
 */
package unnamed;

import android.view.Choreographer;

import com.elrirel.musicplayer.view.ABSeekBarView;
import com.elrirel.musicplayer.view.SeekBarOvalView;

public final class FrameUpdater implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public FrameUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (kind) {
            case 3: {
                SeekBarOvalView view = (SeekBarOvalView) target;
                view.frameRequested = false;
                if (!view.paused) view.invalidate();
                return;
            }
            default: {
                ABSeekBarView view = (ABSeekBarView) target;
                view.frameScheduled = false;
                view.invalidate();
            }
        }
    }
}
