package unnamed;

public final class DelegatingWrapper implements ContextKey {
    public final ContextKey unwrapped;
    public final FunctionOne owner;

    public DelegatingWrapper(ContextKey unwrapped, FunctionOne owner) {
        Object unwrappedObj = unwrapped;
        // getClass() throws NullPointerException for a null key before any field is set.
        unwrappedObj.getClass();
        this.owner = owner;
        // Always keep the outermost key that is not itself a wrapper
        this.unwrapped = unwrapped instanceof DelegatingWrapper ? ((DelegatingWrapper) unwrapped).unwrapped : unwrapped;
    }

}
