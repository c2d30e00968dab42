/*
 * Wraps a Runnable as a TimedTask built with the given time; running it runs the wrapped task, and
 * its text is the base text followed by the task's.
 */
package unnamed;

public final class DelayedTask extends TimedTask {
    public final Runnable task;

    public DelayedTask(Runnable runnable, long time) {
        super(time);
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(this.task);
        return sb.toString();
    }
}
