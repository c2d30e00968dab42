/*
 * An Executor that wraps each submitted runnable in a new PrioritizedTask and passes it to the
 * delegate. The task carries the priority, interrupt flag and limit fixed at construction, so
 * every task from one instance shares them. The delegate decides when and on which thread the task
 * runs.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class PriorityExecutor implements Executor {
    public final Executor delegate;
    public final int priority;
    public final boolean allowInterrupt;
    public final int limit;

    public PriorityExecutor(Executor executor, int priority, boolean interrupt, int limit) {
        this.delegate = executor;
        this.priority = priority;
        this.allowInterrupt = interrupt;
        this.limit = limit;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        boolean allowInterrupt = this.allowInterrupt;
        int limit = this.limit;
        int priority = this.priority;
        PrioritizedTask prioritizedTask = new PrioritizedTask(priority, allowInterrupt, limit, runnable);
        this.delegate.execute(prioritizedTask);
    }
}
