package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.CropImageActivity;
import com.elrirel.musicplayer.activity.EditTagActivity2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * EditTagActivity2's picker results. Kind 0: a picture was picked for the cover; it goes to
 * CropImageActivity as a square, whose result comes back through mPickFileLauncher. Kind 1: the
 * user answered the media store's write request (API 30 and up); when granted, the tags are
 * written as on older releases, otherwise the edit fails.
 */
public final class PickerResultHandler implements ActivityResultCallback<ActivityResult> {
    public static final int COVER_SIZE = 500;
    public final EditTagActivity2 activity;
    public final int kind;

    public PickerResultHandler(EditTagActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        EditTagActivity2 activity = this.activity;
        if (kind == 0) {
            Intent data = result.getData();
            Uri uri = data != null ? data.getData() : null;
            if (result.getResultCode() != Activity.RESULT_OK || uri == null) return;
            Intent crop = new Intent(activity, CropImageActivity.class);
            crop.putExtra("key_with", COVER_SIZE);
            crop.putExtra("key_height", COVER_SIZE);
            crop.putExtra("key_uri_bitmap", uri.toString());
            activity.mPickFileLauncher.launch(crop);
            return;
        }
        if (result.getResultCode() != Activity.RESULT_OK) {
            activity.postStatus(R.string.edit_failed, true);
            return;
        }
        TaskHandle handle = new TaskHandle(activity, R.style.Theme_Dialog);
        activity.mPendingTask = handle;
        handle.show();
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new TagEditTask(activity, 0));
        executor.shutdown();
    }
}
