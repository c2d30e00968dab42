/*
 * Forwards lifecycle events to an activity that exposes a lifecycle. It also installs a tagged
 * reporting fragment on an activity, and from API 29 registers lifecycle callbacks as well. The
 * tag lookup keeps at most one report fragment per fragment manager.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class ActivityLifecycleHelper {
    public static void dispatchLifecycleEvent(Activity activity, LifecycleEvent event) {
        // A null event throws here, before any ActivityOwner check.
        event.getClass();
        if (activity instanceof ActivityOwner) {
            ActivityLifecycle lifecycle = ((ActivityOwner) activity).getLifecycle();
            if (lifecycle != null) {
                lifecycle.handleEvent(event);
            }
        }
    }

    public static void injectReportFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            LifecycleReportFragment.LifecycleCallbacks.Companion.getClass();
            StreamUtils.registerCallbacks(activity, new LifecycleReportFragment.LifecycleCallbacks());
        }
        FragmentManager fm = activity.getFragmentManager();
        if (fm.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fm.beginTransaction().add(new LifecycleReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Running the pending add at once lets a repeated call find the tagged fragment and
            // skip adding a second one.
            fm.executePendingTransactions();
        }
    }
}
