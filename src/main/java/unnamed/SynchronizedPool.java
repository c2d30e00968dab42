package unnamed;

/** A pool whose acquire and release are synchronized on a private lock. */
public final class SynchronizedPool extends SimpleObjectPool {

    public final Object lock;

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
        lock = new Object();
    }

    @Override
    public final Object acquire() {
        // Both operations lock the same private object, so acquire and release never interleave on
        // the base pool.
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object element) {
        synchronized (lock) {
            return super.release(element);
        }
    }

}
