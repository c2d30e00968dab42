/*
 * A background load that can be called off: once cancelled, its result is no longer delivered.
 */
package unnamed;

import java.util.concurrent.Future;

public final class PendingTask {
    public volatile boolean cancelled;
    public Future future;

    public final void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(false);
        }
    }
}
