/*
 * The background editor's buttons. Kind 0 saves: the blurred picture with its black overlay
 * becomes the user's own background image and the editor answers RESULT_OK. Kind 1 leaves it
 * unchanged (RESULT_CANCELED).
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ChangedBackgroundActivity;

public final class ButtonListener implements View.OnClickListener {
    public final ChangedBackgroundActivity activity;
    public final int kind;

    public ButtonListener(ChangedBackgroundActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        ChangedBackgroundActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Bitmap blurred = activity.blurredBitmap;
                if (blurred == null) {
                    // The picture is still being blurred.
                    return;
                }
                Bitmap finished = ChangedBackgroundActivity.overlayColor(blurred, activity.brightness);
                if (!WallpaperHelper.saveWallpaper(activity, finished)) {
                    Toast.makeText(activity, activity.getString(R.string.error_image_selected), Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            default:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
        }
    }
}
