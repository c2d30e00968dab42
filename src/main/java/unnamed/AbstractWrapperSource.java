/*
 * Abstract base whose subclasses each supply a ByteArrayWrapper through getWrapper.
 */
package unnamed;

public abstract class AbstractWrapperSource extends MathUtils2 {
    public abstract ByteArrayWrapper getWrapper();
}
