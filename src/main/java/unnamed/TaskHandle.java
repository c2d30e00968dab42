package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The busy dialog shown while EditTagActivity2 writes the tags: a spinning progress bar that the
 * user cannot cancel. StatusUpdateTask dismisses it when the write has finished.
 */
public final class TaskHandle extends Dialog {
    public TaskHandle(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
