/*
 * The app's in-memory artwork cache, keyed by song, album, artist or playlist cover id (instance;
 * shared is the same cache under the name other callers use). It holds at most an eighth of the
 * heap, counted in bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class ImageCache {
    public static final ImageCache instance = new ImageCache();
    public static final ImageCache shared = instance;

    public final LruCache<Long, Bitmap> cache = new LruCache<Long, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8L)) {
        @Override
        protected int sizeOf(Long key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public final Bitmap get(long id) {
        return cache.get(id);
    }

    public final void put(long id, Bitmap bitmap) {
        if (bitmap != null) {
            cache.put(id, bitmap);
        }
    }
}
