/*
 * The user's own background image: the picture chosen from the gallery and cropped (the crop file),
 * then given its overlay and blur on the background editor (the finished file), both kept in the
 * app's files directory. Background index -1 stands for the finished image. Also the artwork
 * helpers of the lists: a song's own artwork read through the media store, a picture scaled to a
 * square size, and a default picture drawn at that size for items without artwork.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.content.ContentUris;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WallpaperHelper {
    public static final String FILE_NAME = "background_image.png";
    /** The cropped picture the background editor starts from. */
    public static final String CROP_FILE_NAME = "background_crop.jpg";

    public static File file(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    public static boolean hasWallpaper(Context context) {
        return file(context).isFile();
    }

    /** The stored image, or null when none was saved or it can't be read. */
    public static Bitmap loadWallpaper(Context context) {
        File file = file(context);
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static File cropFile(Context context) {
        return new File(context.getFilesDir(), CROP_FILE_NAME);
    }

    public static boolean saveCrop(Context context, byte[] jpeg) {
        try (FileOutputStream out = new FileOutputStream(cropFile(context))) {
            out.write(jpeg);
            return true;
        } catch (IOException e) {
            Logger.logError(e);
            return false;
        }
    }

    /** The cropped picture, or null when there is none. */
    public static Bitmap loadCrop(Context context) {
        File file = cropFile(context);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static boolean saveWallpaper(Context context, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file(context))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.logError(e);
            return false;
        }
    }

    /**
     * The artwork of the song with this media store id at about size pixels, or null when it has
     * none or cannot be read.
     */
    public static Bitmap loadSongArtwork(Context context, long songId, int size) {
        if (songId <= 0L || Build.VERSION.SDK_INT < 29) {
            return null;
        }
        try {
            return context.getContentResolver().loadThumbnail(
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId), new Size(size, size), null);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        if (bitmap == null || (bitmap.getWidth() == size && bitmap.getHeight() == size)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * The default picture of an item without artwork, drawn at size pixels.
     */
    public static Bitmap defaultBitmap(Context context, int drawableRes, int size, long itemId) {
        return MediaUtils.drawableToBitmap(context, drawableRes, size);
    }
}
