/*
 * Callbacks for list content changes; removal reports only the start position, not a count.
 */
package unnamed;

public abstract class ListDataObserver {
    public abstract void onChanged();

    public abstract void onItemRangeChanged(int positionStart, int itemCount);

    public abstract void onItemRangeInserted(int positionStart, int itemCount);

    public abstract void onItemRangeRemoved(int positionStart);
}
