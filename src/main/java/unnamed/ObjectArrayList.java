/*
 * An indexed iterator over a fixed Object array. It passes the array length and 0 to the base
 * class. get reads the array directly, so an index outside the array throws. EMPTY is one shared
 * zero-length instance.
 */
package unnamed;

public final class ObjectArrayList extends AbstractIndexedIterator {
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0]);
    public final Object[] elements;

    public ObjectArrayList(Object[] elements) {
        super(elements.length, 0);
        this.elements = elements;
    }

    @Override
    public final Object get(int index) {
        return this.elements[index];
    }
}
