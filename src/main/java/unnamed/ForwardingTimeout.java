/*
 * Timeout that passes each operation unchanged to a delegate Timeout. The delegate sits in a
 * public non-final field, so assigning a new one redirects every later call.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends Timeout {
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        // getClass throws NullPointerException at once for a null delegate, rather than at the
        // first forwarded call.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final Timeout a() {
        return this.delegate.a();
    }

    @Override
    public final Timeout b() {
        return this.delegate.b();
    }

    @Override
    public final long c() {
        return this.delegate.c();
    }

    @Override
    public final Timeout d(long value) {
        return this.delegate.d(value);
    }

    @Override
    public final boolean e() {
        return this.delegate.e();
    }

    @Override
    public final void f() throws InterruptedIOException {
        this.delegate.f();
    }

    @Override
    public final Timeout g(long value) {
        TimeUnit.MILLISECONDS.getClass();
        return this.delegate.g(value);
    }
}
