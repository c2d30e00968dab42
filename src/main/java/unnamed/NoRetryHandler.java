/*
 * Retry handler that answers false to every child failure; construction only forwards context and
 * target to the base class.
 */
package unnamed;

public final class NoRetryHandler extends BaseRetryHandler {
    public NoRetryHandler(final ExecutionContext context, final ResumeTarget target) {
        super(context, target);
    }

    @Override
    public final boolean onChildFailed(final Throwable t) {
        return false;
    }
}
