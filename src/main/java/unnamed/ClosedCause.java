/*
 * Wraps an optional Throwable as a closed marker. Equality compares the causes through
 * CertUtils.areEqual, and the hash is the cause's hash, or 0 when there is no cause.
 */
package unnamed;

public final class ClosedCause extends IncompleteMarker {
    public final Throwable cause;

    public ClosedCause(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ClosedCause && CertUtils.areEqual(this.cause, ((ClosedCause) o).cause)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final Throwable cause = this.cause;
        if (cause != null) {
            return cause.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        // A null cause prints as Closed(null).
        return "Closed(" + this.cause + ')';
    }
}
