/*
 * Kind 0: the background editor's blur run. With load set it first reads the cropped picture (the
 * crop file); each run then blurs it by the editor's current radius and shows the result on the
 * preview and the screen. A run that ends with the radius moved on starts over, so the preview
 * ends at the bar's last value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elrirel.musicplayer.activity.ChangedBackgroundActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundLoader implements Runnable {
    public final ChangedBackgroundActivity activity;
    public final boolean load;
    public final int kind;

    public BackgroundLoader(ChangedBackgroundActivity activity, boolean load, int kind) {
        this.activity = activity;
        this.load = load;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChangedBackgroundActivity activity = this.activity;
                if (load || activity.sourceBitmap == null) {
                    activity.sourceBitmap = WallpaperHelper.loadCrop(activity);
                }
                Bitmap source = activity.sourceBitmap;
                float radius;
                Bitmap blurred;
                do {
                    radius = activity.blurRadius;
                    blurred = source == null ? null : BitmapUtils.blur(source, Math.round(radius));
                } while (radius != activity.blurRadius);
                Bitmap shown = blurred;
                float used = radius;
                activity.runOnUiThread(() -> {
                    activity.blurredBitmap = shown;
                    activity.backgroundLoading = false;
                    if (shown != null) {
                        activity.backgroundImage.setImageBitmap(shown);
                        activity.contentLayout.setBackground(new BitmapDrawable(activity.getResources(), shown));
                    }
                    // The bar moved after the last check, while no new run could start: run again.
                    if (used != activity.blurRadius && !activity.isFinishing()) {
                        activity.backgroundLoading = true;
                        ExecutorService executor = Executors.newCachedThreadPool();
                        executor.execute(new BackgroundLoader(activity, false, 0));
                        executor.shutdown();
                    }
                });
                return;
            }
        }
    }
}
