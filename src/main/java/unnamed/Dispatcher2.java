/*
 * A base for dispatchers that are stored in a coroutine context under InterceptorKeys.KEY.
 * Subclasses supply dispatch. The other methods send yields through DispatchSupport, wrap this
 * dispatcher in a LimitedDispatcher, and answer context lookups and removals. A lookup accepts
 * either the plain key or a DelegatingWrapper that matches this dispatcher's key. With a wrapper,
 * the wrapper's owner function decides whether this dispatcher counts as the requested element.
 */
package unnamed;

public abstract class Dispatcher2 extends ContextElementBase implements ContextElement {
    public static final DelegatingWrapper contextKey;

    static {
        // A wrapper key over InterceptorKeys.KEY; lookups made with it take the owner-function
        // path in get and minusKey.
        contextKey = new DelegatingWrapper(InterceptorKeys.KEY, new DispatcherCast(0));
    }

    public Dispatcher2() {
        super(InterceptorKeys.KEY);
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    public void dispatchYield(CoroutineContext context, Runnable block) {
        DispatchSupport.dispatch(this, context, block);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        // Only ImmediateDispatcher instances report that no dispatch is needed; every other
        // subclass reports true.
        return !(this instanceof ImmediateDispatcher);
    }

    public Dispatcher2 limitedParallelism(int parallelism, String name) {
        // The parallelism value is checked before any LimitedDispatcher is built around this
        // dispatcher.
        DispatcherChecks.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism, name);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        // getClass() on the key throws NullPointerException for a null key before any branch runs.
        key.getClass();
        if (key instanceof DelegatingWrapper) {
            DelegatingWrapper continuationInterceptors = (DelegatingWrapper) key;
            ContextKey key2 = getKey();
            // A wrapper matches when it is this dispatcher's own key or when it wraps that key;
            // the owner function then maps this dispatcher to an element, and null or a
            // non-element result gives null.
            if (key2 == continuationInterceptors || continuationInterceptors.unwrapped == key2) {
                ContextElement element = (ContextElement) continuationInterceptors.owner.invoke(this);
                if (element instanceof ContextElement) {
                    return element;
                }
                return null;
            }
            return null;
        } else if (InterceptorKeys.KEY != key) {
            return null;
        } else {
            return this;
        }
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        CoroutineContext result = this;
        key.getClass();
        if (key instanceof DelegatingWrapper) {
            DelegatingWrapper continuationInterceptors = (DelegatingWrapper) key;
            ContextKey key2 = getKey();
            if (key2 == continuationInterceptors || continuationInterceptors.unwrapped == key2) {
                // Removal through a matching wrapper empties the context only when the owner
                // function maps this dispatcher to a non-null element; otherwise the context is
                // left unchanged.
                if ((ContextElement) continuationInterceptors.owner.invoke(this) != null) {
                    result = EmptyCoroutineContext.INSTANCE;
                }
            }

        } else if (InterceptorKeys.KEY == key) {
            // Removal by the plain interceptor key always leaves the empty context.
            result = EmptyCoroutineContext.INSTANCE;
        }
        return result;
    }

    @Override
    public String toString() {
        // Gives the simple class name, then '@', then the hex identity, for example
        // LimitedDispatcher@1a2b3c.
        return new StringBuilder(getClass().getSimpleName()).append('@').append(DebugStrings.hexAddress(this)).toString();
    }
}
