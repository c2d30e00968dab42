/*
 * Wraps a ScheduledExecutorService so that every task is put inside a wrapper before it reaches
 * the delegate. One-shot tasks go through CallbackOwner and repeating tasks through
 * PeriodicRunnable. Each method returns a ScheduledFutureWrapper that pairs that wrapper with the
 * delegate's future, so callers always hold the combined object. The same delegate is also passed
 * to the m92 superclass.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TrackingScheduledExecutor extends m92 implements ScheduledExecutorService {
   public final ScheduledExecutorService delegate;

   public TrackingScheduledExecutor(ScheduledExecutorService scheduledExecutorService) {
      super(scheduledExecutorService);
      this.delegate = scheduledExecutorService;
   }

   @Override
   public final ScheduledFuture schedule(Runnable runnable, long delay, TimeUnit unit) {
      // Executors.callable turns the Runnable into a Callable that returns null, so both schedule
      // overloads share the CallbackOwner path.
      CallbackOwner runnableAndCallback = new CallbackOwner(Executors.callable(runnable, null));
      ScheduledFuture future = this.delegate.schedule(runnableAndCallback, delay, unit);
      return new ScheduledFutureWrapper(runnableAndCallback, future);
   }

   @Override
   public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
      CallbackOwner callbackOwner = new CallbackOwner(callable);
      ScheduledFuture future = this.delegate.schedule(callbackOwner, delay, unit);
      return new ScheduledFutureWrapper(callbackOwner, future);
   }

   @Override
   public final ScheduledFuture scheduleAtFixedRate(Runnable callback, long initialDelay, long delay, TimeUnit unit) {
      // The parameter named delay is passed as the period, so runs are spaced from start to start.
      PeriodicRunnable periodicRunnable = new PeriodicRunnable(callback);
      ScheduledFuture future = this.delegate.scheduleAtFixedRate(periodicRunnable, initialDelay, delay, unit);
      return new ScheduledFutureWrapper(periodicRunnable, future);
   }

   @Override
   public final ScheduledFuture scheduleWithFixedDelay(Runnable callback, long initialDelay, long delay, TimeUnit unit) {
      PeriodicRunnable periodicRunnable = new PeriodicRunnable(callback);
      ScheduledFuture future = this.delegate.scheduleWithFixedDelay(periodicRunnable, initialDelay, delay, unit);
      return new ScheduledFutureWrapper(periodicRunnable, future);
   }
}
