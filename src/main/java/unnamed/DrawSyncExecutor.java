/*
 * Executor that runs a submitted task during the next draw of the activity's decor view, then
 * detaches. execute keeps only the latest task and forces a redraw, or posts a TaskRunnable3 on
 * the next animation frame while no listener is marked attached. onDraw runs the task and, once
 * the activity's DrawnReporter has reported, posts run() to remove the listener.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class DrawSyncExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final BaseComponentActivity activity;
    /**
     * Fixed at 10000 ms of uptime after construction; onDraw checks it only on draws that have no
     * pending task.
     */
    public final long deadlineMillis;
    public boolean drawScheduled;
    public Runnable pendingTask;

    public DrawSyncExecutor(BaseComponentActivity componentActivity) {
        this.activity = componentActivity;
        this.deadlineMillis = SystemClock.uptimeMillis() + 10000;
    }

    public final void attachDrawListener(View view) {
        if (this.drawScheduled) {
            return;
        }
        this.drawScheduled = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public final void execute(Runnable runnable) {
        // getClass() throws NullPointerException for a null task before anything is stored.
        runnable.getClass();
        this.pendingTask = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        decorView.getClass();
        if (this.drawScheduled) {
            // invalidate() must run on the UI thread; from any other thread postInvalidate()
            // queues the redraw instead.
            if (Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        decorView.postOnAnimation(new TaskRunnable3(20, this));
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.pendingTask;
        if (runnable == null) {
            // Without pending work, stop listening once the deadline has passed.
            if (SystemClock.uptimeMillis() > this.deadlineMillis) {
                this.drawScheduled = false;
                // Removal is posted rather than done here because ViewTreeObserver rejects
                // removing an OnDrawListener while it is dispatching onDraw.
                this.activity.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        runnable.run();
        this.pendingTask = null;
        DrawnReporter reporter = (DrawnReporter) this.activity.drawnReporter.getValue();
        boolean b;
        synchronized (reporter.lock) {
            b = reporter.reported;
        }
        if (b) {
            this.drawScheduled = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
