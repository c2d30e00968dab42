/*
 * List view over a delegate list that passes size, emptiness and range removal straight through,
 * while element access goes through a MappingListIterator wrapped around the delegate's iterator.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class WrappedSequentialList extends AbstractSequentialList implements Serializable {
    private static final long serialVersionUID = 0L;

    public final List delegate;
    public final ExceptionMapper mutex;

    public WrappedSequentialList(ExceptionMapper mutex, List list) {
        // Fails with NullPointerException at construction if the list is null.
        list.getClass();
        this.delegate = list;
        this.mutex = mutex;
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new MappingListIterator(this, this.delegate.listIterator(index), 1);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing the sublist removes the range from the delegate itself.
        this.delegate.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }
}
