/*
 * Holds one state value and notifies listeners when it changes; subclasses compute the state and
 * start or stop watching it. The listener set and the state change only under lock, and removing
 * the last listener calls stopTracking. setState ignores a value equal to the current one.
 * Otherwise it stores the value and hands a snapshot of the listeners to the main executor, so
 * they are notified later, outside the lock, and later additions do not see that update.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class ConstraintTracker {
    public static final String TAG = LogHelper.tag("ConstraintTracker");
    public final Context appContext;
    public final TaskScheduler taskExecutor;
    public final Object lock;
    public Object state;
    public final LinkedHashSet listeners;

    public ConstraintTracker(Context context, TaskScheduler taskExecutor) {
        this.lock = new Object();
        this.listeners = new LinkedHashSet();
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract Object computeState();

    public final void removeListener(ConstraintListener listener) {
        synchronized(this.lock) {
            if(this.listeners.remove(listener) && this.listeners.isEmpty()) {
                this.stopTracking();
            }
        }
    }

    public final void setState(Object newState) {
        synchronized(this.lock) {
            if(this.state == newState || this.state != null && this.state.equals(newState)) {
                return;
            }

            this.state = newState;
            ArrayList listenersCopy = new ArrayList(this.listeners);
            ((HandlerExecutor)this.taskExecutor.mainExecutor).execute(new TaskRunnable(3, this, listenersCopy, false));
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();
}
