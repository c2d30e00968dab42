/*
 * Defers scheduling a task on the owner's scheduledExecutor until a FutureCompleter is supplied.
 * resolve schedules the task after the stored delay and unit, wrapped so it reports to that
 * completer. It returns the executor's ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedSchedule implements FutureResolver {
  public final long delay;
  public final TimeUnit unit;
  public final DelegatingScheduler owner;
  public final Object task;
  public final int mode;

  public DelayedSchedule(DelegatingScheduler executor, Object task, long delay, TimeUnit unit, int mode) {
    this.mode = mode;
    this.owner = executor;
    this.task = task;
    this.delay = delay;
    this.unit = unit;
  }

  @Override
  public final ScheduledFuture resolve(FutureCompleter taskCompletionSource) {
    TimeUnit timeUnit = this.unit;
    long delay = this.delay;
    Object obj = this.task;
    DelegatingScheduler scheduler = this.owner;
    // Mode 0 treats the task as a Runnable and any other mode as a Callable; a task of the wrong
    // type fails the cast with ClassCastException.
    switch (this.mode) {
      case 0:
        Runnable runnable = (Runnable) obj;
        return scheduler.scheduledExecutor.schedule(
          new CompletingRunnable(scheduler, runnable, taskCompletionSource, 1), delay, timeUnit);
      default:
        Callable callable = (Callable) obj;
        return scheduler.scheduledExecutor.schedule(
          new CompletingCallable(0, scheduler, callable, taskCompletionSource),
          delay,
          timeUnit);
    }
  }

}
