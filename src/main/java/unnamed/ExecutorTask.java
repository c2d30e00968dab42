package unnamed;

import android.app.Activity;

import com.elrirel.musicplayer.activity.EqualizerActivity;

/**
 * Runnable chosen by kind. Kind 1: the equalizer screen was asked to restart (restartRequired)
 * before building its views; it is rebuilt now, keeping its views from then on. Kind 29: the
 * shortcut screen's 3-second timeout closes it.
 */
public final class ExecutorTask implements Runnable {
    public final int kind;
    public final Object target;

    public ExecutorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                EqualizerActivity activity = (EqualizerActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                activity.keepActivity = true;
                activity.recreate();
                return;
            }
            case 29: {
                Activity shortcut = (Activity) target;
                if (!shortcut.isFinishing()) {
                    shortcut.finish();
                }
                return;
            }
        }
    }
}
