/*
 * Loads the play queue (from its database, the first time) on a worker thread for a screen that
 * is about to play, then hands the result to the callback on the main thread unless the task was
 * cancelled or the screen has gone.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskHelper {

    public static PendingTask launch(Activity activity, ActivityResultCallback callback) {
        PendingTask task = new PendingTask();
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        task.future = executor.submit(() -> {
            PlayerQueue queue = PlayerQueue.getInstance(activity);
            handler.post(() -> {
                if (!task.cancelled && !activity.isDestroyed()) {
                    callback.onActivityResult(queue);
                }
            });
        });
        executor.shutdown();
        return task;
    }
}
