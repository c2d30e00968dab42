/*
 * Long press on a list row: tells the row's screen through ItemEventListener.onItemClick with
 * ClickAction.LONG_PRESS (which starts or toggles the selection) and consumes the press. The
 * kind numbers the holder type that built it (2 folder, 3 genre, 5 song rows).
 */
package unnamed;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final BaseViewHolder holder;
    public final int kind;

    public LongClickListener(BaseViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        ItemEventListener listener = ItemClickListener.targetOf(holder);
        int position = holder.getBindingAdapterPosition();
        if (listener != null && position != -1) {
            listener.onItemClick(ClickAction.LONG_PRESS, position);
        }
        return true;
    }
}
