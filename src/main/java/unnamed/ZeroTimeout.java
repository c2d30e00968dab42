/*
 * A timeout policy that ignores every setting: both timeout setters return this unchanged, and
 * cancel does nothing.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ZeroTimeout extends TimeoutPolicy {
    @Override
    public final TimeoutPolicy timeout(long value) {
        return this;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final TimeoutPolicy timeoutMillis(long value) {
        TimeUnit.MILLISECONDS.getClass();
        return this;
    }
}
