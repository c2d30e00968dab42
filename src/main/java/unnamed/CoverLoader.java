/*
 * Loads the cover of one song on a worker thread and hands it to the mini player bar on the main
 * thread (DispatchRunnable kind 28), which keeps it only if that song still plays.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public final class CoverLoader implements Runnable {
    public final Context context;
    public final long songId;
    public final BitmapCallback callback;

    public CoverLoader(Context context, long songId, BitmapCallback callback) {
        this.context = context;
        this.songId = songId;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageCache.getInstance(context).loadArtwork(songId);
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(28, this, bitmap));
    }
}
