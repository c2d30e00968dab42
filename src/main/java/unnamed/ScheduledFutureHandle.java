/*
 * Wraps a scheduled future, so disposing it through d() cancels the task.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements eo0 {
	public final ScheduledFuture future;
	public ScheduledFutureHandle(ScheduledFuture future) { this.future = future; }
	/**
	 * Passing false lets a run already in progress finish uninterrupted.
	 */
	@Override
	public final void d() { this.future.cancel(false); }
	@Override
	public final String toString() { return "DisposableFutureHandle[" + this.future + "]"; }
}
