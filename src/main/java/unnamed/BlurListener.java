/*
 * Kind 8: the background editor's blur seek bar (0..25). The radius follows the bar and a blur
 * run starts unless one is running; a run that ends with the radius moved on starts the next.
 */
package unnamed;

import com.elrirel.musicplayer.activity.ChangedBackgroundActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BlurListener implements SeekListener {
    public final int kind;
    public final ChangedBackgroundActivity activity;

    public BlurListener(int kind, ChangedBackgroundActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(long progress) {
        switch (kind) {
            case 8: {
                ChangedBackgroundActivity activity = this.activity;
                float radius = progress;
                activity.blurRatio = (25f - radius) / 25f;
                activity.blurRadius = radius;
                if (!activity.backgroundLoading) {
                    activity.backgroundLoading = true;
                    ExecutorService executor = Executors.newCachedThreadPool();
                    executor.execute(new BackgroundLoader(activity, false, 0));
                    executor.shutdown();
                }
                return;
            }
        }
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onStopTracking(long progress) {
    }

    @Override
    public void onRangeChanged(long start, long end) {
    }
}
