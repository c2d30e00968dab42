/*
 * A song's artwork for the media session's loader (AlbumArtLoader), read off the main thread by
 * the song's id through ImageCache, which keeps it for the next call. Kind 0 is the load the
 * session waits for (call gives the artwork, the default song picture when the song has none);
 * kind 1 only reads the next song's artwork ahead, so that its turn finds it cached.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public final class IdTask implements Callable<Bitmap>, Runnable {
    public final long id;
    public final int kind;
    public final Object target;

    public IdTask(long id, int kind, Object target) {
        this.id = id;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Bitmap call() {
        AlbumArtLoader loader = (AlbumArtLoader) target;
        return ImageCache.getInstance(loader.context).loadArtwork(id);
    }

    @Override
    public final void run() {
        call();
    }
}
