/*
 * Wraps a failure's Throwable, and toString shows it as FAILURE followed by the message in
 * parentheses.
 */
package unnamed;

public final class FailureResult extends PathFactory
{
    public final Throwable cause;

    public FailureResult(Throwable th)
    {
        this.cause = th;
    }

    @Override
    public final String toString()
    {
        return StringUtils.concat("FAILURE (", this.cause.getMessage(), ")");
    }
}
