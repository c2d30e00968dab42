/*
 * One read-only iterator class that walks a BaseList by index, an Object array by index, or
 * another iterator after dropping a leading count of elements, chosen by the kind each constructor
 * sets. The skip happens lazily on the first hasNext or next call, and remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class CompositeIterator implements Iterator, MappedMarker {
    public final Object source;
    public final int kind;
    /**
     * Next index for kinds 0 and 1; for kind 2, the number of leading elements still to drop.
     */
    public int position;

    public CompositeIterator(BaseList source) {
        this.kind = 0;
        this.source = source;
    }

    public CompositeIterator(SkippingSequence wrapper) {
        this.kind = 2;
        this.source = wrapper.source.iterator();
        // With count 2 over a, b, c, the first next() discards a and b and returns c; a count past
        // the end makes hasNext() false.
        this.position = wrapper.count;
    }

    public CompositeIterator(Object[] array) {
        this.kind = 1;
        // A null array fails here with NullPointerException instead of on first access.
        array.getClass();
        this.source = array;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return this.position < ((BaseList) this.source).getSize();
            case 1:
                return this.position < ((Object[]) this.source).length;
            default:
                // Skip the remaining leading elements before checking.
                Iterator iterator = (Iterator) this.source;
                while (this.position > 0 && iterator.hasNext()) {
                    iterator.next();
                    this.position--;
                }
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                Object element;
                if (hasNext()) {
                    element = ((BaseList) this.source).get(this.position++);
                } else {
                    // Exhaustion is handed to Logger4; null is returned only if that call returns.
                    Logger4.noSuchElement();
                    element = null;
                }
                return element;
            case 1:
                try {
                    return ((Object[]) this.source)[this.position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so position stays at the array length after a failed
                    // call.
                    this.position--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                Iterator iterator = (Iterator) this.source;
                while (this.position > 0 && iterator.hasNext()) {
                    iterator.next();
                    this.position--;
                }
                return iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
