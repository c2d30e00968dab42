/*
 * Holds a RequestConfig, a DelegatingAdapter, a ByteArrayWrapper and a tag, all fixed at
 * construction. Getters expose the source, wrapper and tag. The adapter in filter is stored but no
 * shown method returns it.
 */
package unnamed;

public final class SourceBinding extends AbstractByteSource {
    public final RequestConfig source;
    public final DelegatingAdapter filter;
    public final ByteArrayWrapper listener;
    public final Integer tag;

    public SourceBinding(RequestConfig source, DelegatingAdapter listenerWrapper, ByteArrayWrapper listener, Integer num) {
        this.source = source;
        this.filter = listenerWrapper;
        this.listener = listener;
        this.tag = num;
    }

    @Override
    public final ByteArrayWrapper getByteWrapper() {
        return this.listener;
    }

    @Override
    public final Integer getTag() {
        return this.tag;
    }

    @Override
    public final ParametersSpec getSource() {
        return this.source;
    }
}
