/*
 * Handles configuration changes that do not recreate an activity, and lays out its session view
 * again when the window size has changed. It looks up the activity's HsdpSessionState in the
 * owner's map a, converts the new screenWidthDp and screenHeightDp through qk4.G, and compares
 * them with the stored j and k. When either differs, it stores the new values, sets flag c on the
 * manager's l field if present, and calls manager.e with the state and the new size.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class ActivityConfigurationListener implements ComponentCallbacks {

    public final Activity activity;
    public final nk4 manager;
    public final HsdpSessionManager owner;

    public ActivityConfigurationListener(HsdpSessionManager mgr, Activity activity, nk4 adapter) {
        this.activity = activity;
        this.manager = adapter;
        this.owner = mgr;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        HsdpSessionManager mgr = owner;
        ConcurrentHashMap map = mgr.a;
        Activity act = activity;
        Object obj = map.get(act);
        HsdpSessionState state = (HsdpSessionState) obj;
        // Activities with no entry in the map are not tracked, so their changes are ignored.
        if (state == null) {
            return;
        }

        int newWidth = qk4.G(act, newConfig.screenWidthDp);
        int newHeight = qk4.G(act, newConfig.screenHeightDp);

        if (newWidth != state.j || newHeight != state.k) {

            state.j = newWidth;
            state.k = newHeight;
            Log.i("HsdpLifecycleManager", "Configuration changed (no recreate) with size change, re-showing HSDP.");

            nk4 layoutUpdater = manager;
            oj4 visWatcher = layoutUpdater.l;
            if (visWatcher != null) {
                visWatcher.c = true;
            }

            layoutUpdater.e(state, newWidth, newHeight);


        } else {
            Log.i("HsdpLifecycleManager", "Configuration changed but window size did not change. Ignoring.");
        }
    }

    @Override
    public final void onLowMemory() {
    }
}
