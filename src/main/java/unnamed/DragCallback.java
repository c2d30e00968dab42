/*
 * Drag to reorder a list's rows (ItemTouchHelper): rows move up and down, nothing is swiped away,
 * and a drag starts only when the screen asks (a row's drag handle); a playlist's rows stay put
 * while they are sorted. Each step of a move goes to
 * the target: the queue's adapter (onItemMove) or a playlist's songs screen (onItemMoved).
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class DragCallback extends ItemTouchHelper.Callback {
    public final int kind;
    public final Object target;

    public DragCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A playlist's rows move only while they are shown in the playlist's own order.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SongListAdapter && ((SongListAdapter) adapter).state != null
                && !((SongListAdapter) adapter).defaultOrder) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (this.target instanceof RecyclerAdapter) {
            ((RecyclerAdapter) this.target).onItemMove(from, to);
        } else {
            ((ItemActionListener) this.target).onItemMoved(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
