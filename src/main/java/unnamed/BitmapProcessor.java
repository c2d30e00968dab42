/*
 * Takes a finished screen background: the bitmap is kept in the bitmap cache under the given key,
 * where the next screen that shows the same background finds it.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapProcessor {
    public static final BitmapProcessor INSTANCE = new BitmapProcessor();

    public final void process(Bitmap bitmap, String key) {
        ImageCache.instance.put(bitmap, key);
    }
}
