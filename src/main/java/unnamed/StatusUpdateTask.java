package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.elrirel.musicplayer.activity.EditTagActivity2;

/**
 * Ends a tag edit on the UI thread: the busy dialog goes away and the message titleId (0 for none)
 * is shown. With stay false the edit is over and the screen returns to its caller; with stay true
 * the user stays on the form to try again.
 */
public final class StatusUpdateTask implements Runnable {
    public final EditTagActivity2 activity;
    public final boolean stay;
    public final int titleId;

    public StatusUpdateTask(EditTagActivity2 activity, boolean stay, int titleId) {
        this.activity = activity;
        this.stay = stay;
        this.titleId = titleId;
    }

    @Override
    public void run() {
        EditTagActivity2 activity = this.activity;
        if (activity.mPendingTask != null) {
            activity.mPendingTask.dismiss();
            activity.mPendingTask = null;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (titleId != 0) {
            Toast.makeText(activity, activity.getString(titleId), Toast.LENGTH_SHORT).show();
        }
        if (!stay) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
