/*
 * Wraps a CountTable as an immutable collection whose size is the sum of all the table's counts,
 * computed once in the constructor; the list view is built on the first asList call and cached.
 */
package unnamed;

public final class ImmutableIntList extends ImmutableCollectionBase {
    public static final ImmutableIntList DEFAULT;
    public final transient int length;
    public transient CountListView asListView;
    public final transient CountTable values;

    static {
        CountTable table = new CountTable();
        table.init(3);
        DEFAULT = new ImmutableIntList(table);
    }

    public ImmutableIntList(CountTable values) {
        this.values = values;
        // Summed in a long so a large total does not wrap before it is passed to clampToInt.
        long summedCapacity = 0L;
        for (int i = 0; i < values.size; i++) {
            IndexChecks.checkIndex(i, values.size);
            summedCapacity += values.counts[i];
        }
        this.length = IntConversions.clampToInt(summedCapacity);
    }

    @Override
    public final boolean isPartialView() {
        throw null;
    }

    @Override
    public final ImmutableListBase asList() {
        CountListView asList = this.asListView;
        if (asList == null) {
            asList = new CountListView(this);
            this.asListView = asList;
        }

        return asList;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
