/*
 * Combines seven constraint controllers, built over the connectivity, battery, storage and network
 * trackers of a shared DatabaseExporter instance, and answers whether a given work id may run. All
 * access to the controllers happens under one lock object. replaceTrackedWork detaches each
 * attached controller's listener, gives every controller the new work collection, then attaches
 * this tracker and pushes the controller's current value. reset clears each controller's matching
 * ids and unregisters the non-empty ones from their tracker.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker {
    public static final String TAG = Logs.tagFor("WorkConstraintsTracker");
    public final WorkConstraintsListener listener;
    public final ConstraintController[] constraintControllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsListener listener) {
        Context applicationContext = context.getApplicationContext();
        this.listener = listener;
        // DatabaseExporter.getInstance is called once per controller, and four of the seven
        // controllers read the same network tracker.
        this.constraintControllers = new ConstraintController[]{new ConstraintMonitor((ConnectivityTracker) DatabaseExporter.getInstance(applicationContext, taskExecutor).connectivity, 0), new ConstraintMonitor((BatteryTracker) DatabaseExporter.getInstance(applicationContext, taskExecutor).battery, 1), new ConstraintMonitor((StorageTracker) DatabaseExporter.getInstance(applicationContext, taskExecutor).storage, 4), new ConstraintMonitor((NetworkTracker) DatabaseExporter.getInstance(applicationContext, taskExecutor).network, 2), new ConstraintMonitor((NetworkTracker) DatabaseExporter.getInstance(applicationContext, taskExecutor).network, 3), new StorageMonitor((NetworkTracker) DatabaseExporter.getInstance(applicationContext, taskExecutor).network), new NetworkMeteredController((NetworkTracker) DatabaseExporter.getInstance(applicationContext, taskExecutor).network)};
        this.lock = new Object();
    }

    /**
     * Returns false as soon as a controller has a non-null value that it reports as constrained
     * and its matching ids contain str, logging that controller's class. Otherwise it returns
     * true, including when no controller has a value yet.
     */
    public final boolean isWorkConstrained(String str) {
        synchronized (this.lock) {
            ConstraintController[] constraintControllerArr = this.constraintControllers;
            int length = constraintControllerArr.length;
            int i = 0;
            while (i < length) {
                ConstraintController constraintController = constraintControllerArr[i];
                Object obj = constraintController.value;
                // For example, if the battery controller's value is constrained but str is not
                // among its matchingWorkIds, that controller is skipped.
                if (obj == null || !constraintController.isValueConstrained(obj) || !constraintController.matchingWorkIds.contains(str)) {
                    i++;
                } else {
                    Logs.get().log(TAG, "Work " + str + " constrained by " + constraintController.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The three passes run under the lock in order: detach, replace, reattach. Each detach or
     * attach calls update with the controller's current value.
     */
    public final void replaceTrackedWork(Collection collection) {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.constraintControllers) {
                // Only attached controllers are detached, so update(null, ...) runs at most once
                // per controller.
                if (constraintController.listener != null) {
                    constraintController.listener = null;
                    constraintController.update(null, constraintController.value);
                }
            }
            for (ConstraintController constraintController2 : this.constraintControllers) {
                constraintController2.replaceWork(collection);
            }
            for (ConstraintController constraintController3 : this.constraintControllers) {
                // Controllers already attached to this tracker are skipped, so update is not
                // repeated for them.
                if (constraintController3.listener != this) {
                    constraintController3.listener = this;
                    constraintController3.update(this, constraintController3.value);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.constraintControllers) {
                ArrayList matchingWorkIds = constraintController.matchingWorkIds;
                // Controllers with no matching ids are left untouched; only non-empty ones are
                // cleared and removed from their tracker.
                if (!matchingWorkIds.isEmpty()) {
                    matchingWorkIds.clear();
                    constraintController.tracker.removeListener(constraintController);
                }
            }
        }
    }
}
