/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException, and
 * subclasses supply contains, isPartial and unmodifiableIterator, which also backs iterator().
 * toArray copies elements through copyInto, unless a subclass exposes a backing array through
 * internalArray with its start and end bounds. asImmutableList returns the shared empty list or
 * builds one from an array copy.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollectionBase extends AbstractCollection implements Serializable {
    private static final long serialVersionUID = 912559L;
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public ImmutableStringList asImmutableList() {
        if (isEmpty()) {
            IndexedIterator emptyIterator = ImmutableStringList.EMPTY_ITERATOR;
            return ArrayBackedList.EMPTY;
        }
        Object[] objArrArray = toArray(EMPTY_ARRAY);
        IndexedIterator emptyIterator2 = ImmutableStringList.EMPTY_ITERATOR;
        return ImmutableStringList.fromArray(objArrArray, objArrArray.length);
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public abstract boolean contains(Object obj);

    /**
     * Writes elements in iteration order from the given offset and returns the index after the
     * last one written; offset 2 with three elements fills slots 2 to 4 and returns 5. The caller
     * must provide room.
     */
    public int copyInto(Object[] objArr, int i2) {
        ReadOnlyIterator itUnmodifiableIterator = unmodifiableIterator();
        int i3 = 0;
        while (itUnmodifiableIterator.hasNext()) {
            objArr[i2 + i3] = itUnmodifiableIterator.next();
            i3++;
        }
        return i2 + i3;
    }

    /**
     * Null means there is no backing array; a subclass that returns one must also override both
     * bound methods, which throw here.
     */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartial();

    public abstract ReadOnlyIterator unmodifiableIterator();

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        // 1296 combines the ORDERED, NONNULL and IMMUTABLE characteristics.
        return Spliterators.spliterator(this, 1296);
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // When the argument is too short, a backing array slice is copied with the argument's
        // array type, or else a new array exactly size long is made. When the argument is longer,
        // the slot after the last element is nulled; size 3 into length 5 fills 0 to 2 and nulls
        // 3.
        objArr.getClass();
        int iSize = size();
        if (objArr.length < iSize) {
            Object[] objArrInternalArray = internalArray();
            if (objArrInternalArray != null) {
                return Arrays.copyOfRange(objArrInternalArray, internalArrayStart(), internalArrayEnd(), objArr.getClass());
            }
            // Shrinking to length 0 and then growing to size yields a fresh array of the
            // argument's component type, which copyInto then fills.
            if (objArr.length != 0) {
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, iSize);
        } else if (objArr.length > iSize) {
            objArr[iSize] = null;
        }
        copyInto(objArr, 0);
        return objArr;
    }
}
