/*
 * Activity-result callback chosen by kind. Kind 19 is the theme screen's own-image flow. The crop
 * screen answers 200 with the cropped picture as JPEG bytes: they are kept as the crop file and the
 * background editor (overlay and blur) opens on it. The editor answers RESULT_OK once it saved the
 * finished image: the screen then takes background -1, drops the cached bitmap, repaints the
 * preview, saves the choice and reloads its list, which now holds the own-image entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elrirel.musicplayer.activity.ChangedBackgroundActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CallbackWrapper implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public CallbackWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 19: {
                ThemeActivity activity = (ThemeActivity) target;
                if (result.getResultCode() == CropClickListener.RESULT_CROPPED) {
                    Intent data = result.getData();
                    byte[] jpeg = data == null ? null : data.getByteArrayExtra("key_custom_action");
                    if (jpeg != null && WallpaperHelper.saveCrop(activity, jpeg)) {
                        activity.activityLauncher.launch(new Intent(activity, ChangedBackgroundActivity.class), null);
                    }
                    return;
                }
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                ImageCache.instance.memoryCache.evictAll();
                activity.isCustomBackground = false;
                activity.backgroundIndex = -1;
                activity.themeAdapter.selectedValue = -1;
                activity.updateBackground();
                activity.saveTheme();
                ExecutorService executor = Executors.newCachedThreadPool();
                executor.execute(new ThemeLoader(activity, 1));
                executor.shutdown();
                return;
            }
        }
    }
}
