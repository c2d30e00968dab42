/*
 * Exposes an array as a read-only Collection: every mutator throws UnsupportedOperationException,
 * while size, isEmpty, contains and iteration read the array directly. The shared flag decides
 * whether toArray may hand out that very array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyArrayCollection implements Collection, kotlin.jvm.internal.markers.KMappedMarker {
    public final Object[] elements;
    /**
     * When true and the array's runtime type is exactly Object[], toArray returns the array
     * itself, so writes to the result change this collection.
     */
    public final boolean shared;

    public ReadOnlyArrayCollection(Object[] entries, boolean share) {
        this.elements = entries;
        this.shared = share;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object obj) {
        // Linear scan: a null argument is matched with ==, any other with obj.equals(element); a
        // match at any index gives true.
        int index;
        Object[] objArr = this.elements;
        if (obj == null) {
            int length = objArr.length;
            index = 0;
            while (true) {
                if (index < length) {
                    if (objArr[index] == null) {
                        break;
                    }
                    index++;
                } else {
                    index = -1;
                    break;
                }
            }
        } else {
            int length2 = objArr.length;
            int i2 = 0;
            while (true) {
                if (i2 < length2) {
                    if (obj.equals(objArr[i2])) {
                        index = i2;
                        break;
                    }
                    i2++;
                } else {
                    index = -1;
                    break;
                }
            }
        }
        return index >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // getClass throws NullPointerException for a null argument. An empty argument gives true;
        // otherwise the loop stops at the first element not found, so the cost is one linear scan
        // per argument element.
        collection.getClass();
        Iterable<Object> iterables = (Iterable<Object>) collection;
        Collection collection2 = (Collection) iterables;
        if (collection2.isEmpty()) {
            return true;
        }
        for (Object iterator : iterables) {
            if (!contains(iterator)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return elements.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(elements);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return elements.length;
    }

    @Override
    public final Object[] toArray() {
        Object[] objArrCopyOfRange = this.elements;
        Class componentType = objArrCopyOfRange.getClass();
        // Without sharing, or for a typed array such as String[], a copy is returned whose type is
        // always Object[].
        if (this.shared && componentType.equals(Object[].class)) {
            return objArrCopyOfRange;
        }
        Object[] objArrCopyOf = Arrays.copyOf(objArrCopyOfRange, objArrCopyOfRange.length, Object[].class);
        objArrCopyOf.getClass();
        return objArrCopyOf;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // Rejects a null array, then leaves sizing and filling to Kotlin's CollectionToArray
        // helper.
        objArr.getClass();
        return kotlin.jvm.internal.CollectionToArray.toArray(this, objArr);
    }

}
