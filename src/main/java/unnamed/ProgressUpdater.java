/*
 * A repeating tick. Kind 19: moves the mini player's progress once a second while it plays and is
 * shown; it stops when the bar is detached or its handler is dropped (paused or stopped screen).
 */
package unnamed;

import com.elrirel.musicplayer.view.MiniControlView;

public final class ProgressUpdater implements Runnable {
    public final int kind;
    public final Object target;

    public ProgressUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            default -> {
                MiniControlView view = (MiniControlView) target;
                if (view.isDetached || view.handler == null) {
                    return;
                }
                view.updateProgress();
                view.handler.postDelayed(this, 1000L);
            }
        }
    }
}
