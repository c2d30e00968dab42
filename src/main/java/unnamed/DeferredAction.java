/*
 * Prepares a background drawable for a view. It loads the wallpaper or a mapped background
 * resource, center-crops it to the screen's aspect ratio, processes it and posts it to the main
 * looper. Only action type 5 does anything, and it stops silently if the weakly held view is gone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;



import java.lang.ref.WeakReference;

public final class DeferredAction implements Runnable {

    public final int actionType;

    public final Object target;

    public int argument;

    public DeferredAction(int argument, int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 5:
                // A cleared weak reference ends the run without posting anything.
                View view = (View) ((WeakReference) this.target).get();
                if (view != null) {
                    Context context = view.getContext();
                    int resId = this.argument;
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    Bitmap bitmap;
                    // -1 selects the device wallpaper; other values go through MediaUtils to pick
                    // a resource.
                    if (resId == -1) {
                        bitmap = WallpaperHelper.loadWallpaper(context);
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decode at the resource's own pixel size, without density scaling.
                        options.inScaled = false;
                        bitmap = BitmapFactory.decodeResource(context.getResources(), MediaUtils.getBackgroundResource(resId), options);
                    }
                    // Crop the bitmap around its center to the screen's aspect ratio
                    if (bitmap != null) {
                        float width = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        float screenH = screenHeight;
                        float screenW = screenWidth;
                        int cropX = 0;
                        // Crop only when the height/width ratios differ by more than 0.01.
                        if (Math.abs((screenH / screenW) - (height / width)) > 0.01f) {
                            int cropWidth = bitmap.getWidth();
                            int cropHeight = bitmap.getHeight();
                            // For example, a 1000x1000 bitmap on a 1080x1920 screen would need
                            // round(1.777*1000)=1778 rows to keep its full width.
                            int scaledHeight = Math.round((screenH / screenW) * cropWidth);
                            int cropY = (cropHeight / 2) - (scaledHeight / 2);
                            // That is too tall, so keep the full height instead: scaledWidth is
                            // round(0.5625*1000)=563 and cropX is 500-281=219, which gives a
                            // centered 563x1000 crop.
                            if (scaledHeight > cropHeight) {
                                int scaledWidth = Math.round((screenW / screenH) * cropHeight);
                                cropX = (cropWidth / 2) - (scaledWidth / 2);
                                cropY = 0;
                                cropWidth = scaledWidth;
                            } else {
                                cropHeight = scaledHeight;
                            }
                            bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);
                        }
                    }
                    BitmapDrawable bitmapDrawable = null;
                    if (bitmap != null) {
                        // The processor works on the cropped bitmap before it is wrapped.
                        BitmapProcessor.INSTANCE.process(bitmap, ContextHelper.processingMode(context));
                        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    // This is posted even when decoding failed, so the drawable may be null.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(24, view, bitmapDrawable));
                    return;
                }
                return;
        }
    }


    /**
     * Sets type 5 and wraps the view in the WeakReference that run() expects.
     */
    public DeferredAction(View view, int argument) {
        this.actionType = 5;
        this.target = new WeakReference(view);
        this.argument = argument;
    }
}
