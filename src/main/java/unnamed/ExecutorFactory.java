/*
 * Builds a fixed set of shared instances when the class loads, each around a dispatcher provider
 * made from an index. The constructor picks one delegate by environment: TypedDelegate when
 * PlatformCheck.isAvailable(), otherwise MultiHandler when the java.vendor property is "The
 * Android Project", otherwise TypedHolder.
 */
package unnamed;

public final class ExecutorFactory {
    public static final ExecutorFactory SHARED_11;
    public static final ExecutorFactory SHARED_12;
    public static final ExecutorFactory SHARED_13;
    public static final ExecutorFactory SHARED_14;

    static {
        SHARED_11 = new ExecutorFactory(
                new IndexedProvider(11));
        SHARED_12 = new ExecutorFactory(
                new IndexedSupplier(12));
        SHARED_13 = new ExecutorFactory(
                new IndexedProvider(13));
        SHARED_14 = new ExecutorFactory(
                new IndexedFactory(12));
        new ExecutorFactory(
                new IndexedSupplier(11));
        new ExecutorFactory(
                new IndexedProvider(12));
        SHARED_15 = new ExecutorFactory(
                new IndexedFactory(11));
    }

    public final DispatcherDelegate delegate;

    public static final ExecutorFactory SHARED_15;

    public ExecutorFactory(DispatcherProvider dispatcherProvider) {
        // The checks run in order, so a positive PlatformCheck wins even on Android's runtime. The
        // choice is made once per instance and kept in the final field.
        DispatcherDelegate delegate = PlatformCheck.isAvailable() ? new TypedDelegate(21, dispatcherProvider) :
                "The Android Project".equals(System.getProperty("java.vendor")) ? new MultiHandler(18, dispatcherProvider) :
                        new TypedHolder(21, dispatcherProvider);
        this.delegate = delegate;
    }
}
