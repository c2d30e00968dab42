package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.elrirel.musicplayer.activity.CropImageActivity;

import java.io.ByteArrayOutputStream;

/**
 * CropImageActivity's buttons: 0 turns the picture a quarter turn, 1 saves the part under the
 * frame. The saved picture goes back to the caller as JPEG bytes under "key_custom_action" with
 * result code RESULT_CROPPED.
 */
public final class CropClickListener implements View.OnClickListener {
    public static final int RESULT_CROPPED = 200;
    public final CropImageActivity activity;
    public final int action;

    public CropClickListener(CropImageActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        CropImageActivity activity = this.activity;
        if (activity.sourceBitmap == null) return;
        if (action == 0) {
            activity.cropImageView.rotate();
            activity.sourceBitmap = activity.cropImageView.getImageBitmap();
            return;
        }
        // A second tap while the first save runs does nothing.
        if (activity.isSaving) return;
        activity.isSaving = true;
        Bitmap cropped = activity.cropImageView.getCroppedBitmap();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        activity.cropped = true;
        Intent data = new Intent();
        data.putExtra("key_custom_action", out.toByteArray());
        activity.setResult(RESULT_CROPPED, data);
        activity.finish();
    }
}
