package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.CropImageActivity;

import java.io.InputStream;

/**
 * CropImageActivity's picture load. Kind 1 runs on a pool thread: it decodes imageUri, sampled
 * down so that its longer side stays within MAX_SIDE, into sourceBitmap, then hands kind 0 to the
 * UI thread, which hides the progress bar and shows the picture, or reports an unreadable picture
 * and closes the screen.
 */
public final class LoadRunnable implements Runnable {
    public static final int MAX_SIDE = 2048;
    public final CropImageActivity activity;
    public final int kind;

    public LoadRunnable(CropImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        CropImageActivity activity = this.activity;
        if (kind == 1) {
            activity.sourceBitmap = decode();
            activity.runOnUiThread(new LoadRunnable(activity, 0));
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.progressBar.setVisibility(View.GONE);
        if (activity.sourceBitmap == null) {
            Toast.makeText(activity, activity.getString(R.string.error_image_selected), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.cropImageView.setImageBitmap(activity.sourceBitmap);
    }

    public Bitmap decode() {
        if (activity.imageUri == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Logger2.log(e);
            return null;
        }
    }
}
