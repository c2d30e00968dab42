/*
 * A deferred ad step chosen by kind. Kind 4 (MyApplication.onAppForegrounded) shows the app-open
 * ad over the activity that came to the foreground, if one is loaded.
 */
package unnamed;

import android.app.Activity;

public final class DelayedShowTask implements Runnable {

    public final int kind;
    public final AppOpenAdManager manager;
    public final Activity activity;

    public DelayedShowTask(int kind, AppOpenAdManager manager, Activity activity) {
        this.kind = kind;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                manager.showAdIfAvailable(activity, null);
                return;
        }
    }
}
