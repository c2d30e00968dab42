/*
 * Artwork bitmaps at a given size: an album's art from the media store, or a drawable drawn at
 * that size.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public final class BitmapUtils {

    /**
     * The album's art scaled to size x size, or null when the album has none.
     */
    public static Bitmap loadArtwork(Context context, long albumId, int size) {
        try (InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(MediaUtils.albumArtUri, albumId))) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            return Bitmap.createScaledBitmap(bitmap, size, size, true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The drawable drawn on a size x size bitmap; albumId names the album it stands in for.
     */
    public static Bitmap loadDrawable(Context context, int resId, int size, long albumId) {
        Drawable drawable = context.getDrawable(resId);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
