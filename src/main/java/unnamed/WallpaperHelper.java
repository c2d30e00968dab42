/*
 * The user's own background image: the picture chosen from the gallery and cropped (the crop file),
 * then given its overlay and blur on the background editor (the finished file), both kept in the
 * app's files directory. Background index -1 stands for the finished image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
}
