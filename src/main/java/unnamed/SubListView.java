/*
 * A window over a range of a BaseList that reads through to the backing list at a fixed offset;
 * its size is fixed at construction.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubListView extends BaseList implements RandomAccess {
    public final BaseList backingList;
    public final int offset;
    public final int size;

    public SubListView(BaseList list, int fromIndex, int toIndex) {
        super(0);
        StdlibHelpers.checkRangeIndexes(fromIndex, toIndex, list.getSize());
        this.backingList = list;
        this.offset = fromIndex;
        // E.g. fromIndex 2 and toIndex 5 give a three-element view starting at backing index 2.
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        int size = this.size;
        if (index >= 0 && index < size) {
            // With offset 2, index 1 reads backing index 3.
            return this.backingList.get(this.offset + index);
        }
        ErrorHelper.throwIndexOutOfBounds(TextJoiner.join("index: ", index, size, ", size: "));
        return null;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        StdlibHelpers.checkRangeIndexes(fromIndex, toIndex, this.size);
        // Wraps the same backing list rather than this view, so nested sublists never stack views;
        // offset 2 with subList(1, 3) covers backing indexes 3 and 4.
        return new SubListView(this.backingList, fromIndex + this.offset, this.offset + toIndex);
    }
}
