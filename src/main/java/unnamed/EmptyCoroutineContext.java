/*
 * Empty coroutine context that acts as the identity: folding yields the initial value, lookups
 * find nothing, removing a key changes nothing, and adding another context returns that context
 * unchanged.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE;
    private static final long serialVersionUID = 0;

    static {
        INSTANCE = new EmptyCoroutineContext();
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return initial;
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey key) {
        // getClass() is called only to throw NullPointerException on a null key.
        key.getClass();
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey key) {
        key.getClass();
        return this;
    }


    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        context.getClass();
        return context;
    }


    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
