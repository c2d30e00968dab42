/*
 * Bitmaps kept in memory under string keys (an item id in decimal, or a named background), up to
 * an eighth of the memory the process may use; the least recently used go first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapMemoryCache {
    public final LruCache<String, Bitmap> lru;

    public BitmapMemoryCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024L);
        lru = new LruCache<String, Bitmap>(Math.max(1024, maxKb / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public Bitmap get(String key) {
        return key == null ? null : lru.get(key);
    }

    public void put(Bitmap bitmap, String key) {
        if (bitmap != null && key != null) {
            lru.put(key, bitmap);
        }
    }

    public void remove(String key) {
        if (key != null) {
            lru.remove(key);
        }
    }

    public void evictAll() {
        lru.evictAll();
    }
}
