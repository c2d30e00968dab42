/*
 * Runnable whose action code selects the work. Only code 2 does anything: it decodes a background
 * image resource by index, blurs it, caches it and posts the blurred bitmap to the main thread for
 * a follow-up TaskRunnable2. Any other code returns without effect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;


import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ThemeActivity;


public final class DelayedAction implements Runnable {
    public final Object target;
    public final Object extra;
    public final int arg;
    public final int action;

    public DelayedAction(Object target, Object extra, int arg, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
    }

    public DelayedAction(ImageView imageView, int backgroundIndex) {
        this.action = 2;
        this.target = imageView;
        // The view's tag is captured at construction time, before run happens.
        this.extra = imageView.getTag();
        this.arg = backgroundIndex;
    }


    @Override
    public final void run() {
        int action = this.action;
        int backgroundIndex = this.arg;
        switch (action) {
            case 2:
                ImageView imageView = (ImageView) this.target;
                Context context = imageView.getContext();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                // The decoder rounds the sample size down to a power of two, so 5 acts as 4, and
                // with inScaled off a 1000×1000 resource decodes to 250×250.
                options.inSampleSize = 5;
                Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), MediaUtils.getBackgroundResource(backgroundIndex), options);
                // A failed decode skips both the cache and the follow-up post.
                if (decoded != null) {
                    Bitmap blur = BitmapUtils.blur(decoded, context.getResources().getInteger(R.integer.bm_song));
                    ImageCache.memoryCache.put(blur, StringUtils.prefixWithId(backgroundIndex, "bg_image_small_"));
                    // Posted to the main looper so the follow-up runs on the UI thread, whichever
                    // thread ran this.
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable2(23, this, blur));
                    return;
                }
                return;
        }
    }
}
