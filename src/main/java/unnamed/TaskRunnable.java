/*
 * Runs a job chosen by kind, and only kind 12 does work: it loads the wallpaper from the
 * ImageView's context, scales it to the size read from R.integer.bm_song, caches it as
 * "bg_app_small" and posts a TaskRunnable2 with the result to the main looper. Any other kind
 * makes run do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;


import com.elrirel.musicplayer.R;


public final class TaskRunnable implements Runnable {
    public final int kind;
    public Object context;
    public final Object target;

    public TaskRunnable(int kind, Object context, Object target) {
        this.kind = kind;
        this.context = context;
        this.target = target;
    }

    /**
     * Unlike the first constructor, this one stores obj as target and obj2 as context.
     */
    public TaskRunnable(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.target = obj;
        this.context = obj2;
    }

    public TaskRunnable(ImageView imageView) {
        this.kind = 12;
        this.context = imageView;
        // The view's tag is read now, at construction, not when run executes.
        this.target = imageView.getTag();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                Context context = ((ImageView) this.context).getContext();
                Bitmap wallpaper = WallpaperHelper.loadWallpaper(context);
                if (wallpaper != null) {
                    Bitmap scaled = BitmapUtils.scale(wallpaper, context.getResources().getInteger(R.integer.bm_song));
                    ImageCache.cache.put(scaled, "bg_app_small");
                    // A Handler on the main looper makes TaskRunnable2 run on the main thread.
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable2(24, this, scaled));
                    break;
                }
                break;
        }
    }

    @Override
    public String toString() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            default:
                return super.toString();
        }
    }
}
