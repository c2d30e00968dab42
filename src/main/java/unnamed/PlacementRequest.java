/*
 * Holds the owner, two adapters, a byte wrapper and an optional index as final fields. It exposes
 * three of them through the source's getters; the owner is returned as its ParametersSpec
 * supertype.
 */
package unnamed;

public final class PlacementRequest extends AbstractWvSource {
    public final OwnerSpec owner;
    public final DelegatingAdapter primary;
    public final DelegatingAdapter secondary;
    public final ByteArrayWrapper wrapper;
    public final Integer index;

    public PlacementRequest(OwnerSpec owner, DelegatingAdapter primary, DelegatingAdapter secondary, ByteArrayWrapper wrapper, Integer index) {
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.wrapper = wrapper;
        this.index = index;
    }

    @Override
    public final ByteArrayWrapper getWv() {
        return wrapper;
    }

    @Override
    public final Integer getIndex() {
        // May be null, since the index is a boxed Integer.
        return index;
    }

    @Override
    public final ParametersSpec getOwner() {
        return owner;
    }

}
