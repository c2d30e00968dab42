/*
 * What a playlist's songs screen (ReviewPlaylistsActivity) hears: its rows' taps as onItemAction
 * (the ItemEventListener's onItemClick), a row's drag start as onStartDrag, and a dragged row's
 * move from one position to the next as onItemMoved (DragCallback).
 */
package unnamed;

public interface ItemActionListener extends ItemEventListener {

    void onItemAction(int action, int position);

    void onStartDrag(BaseViewHolder holder);

    void onItemMoved(int from, int to);

    @Override
    default void onItemClick(int action, int position) {
        onItemAction(action, position);
    }

    @Override
    default void beginDrag(BaseViewHolder holder) {
        onStartDrag(holder);
    }
}
