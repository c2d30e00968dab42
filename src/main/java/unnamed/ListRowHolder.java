/*
 * Base of the rows of the home tabs and the queue: the screen the row reports its taps, long
 * presses and more-button taps to (see ItemClickListener), set by the adapter that builds it.
 */
package unnamed;

import android.view.View;

public class ListRowHolder extends BaseViewHolder {
    public ItemEventListener listener;

    public ListRowHolder(View itemView) {
        super(itemView);
    }

    /**
     * Row tap, long press and more-button tap all go to listener.
     */
    public final void bindClicks(View moreButton) {
        itemView.setOnClickListener(new ItemClickListener(this, 0));
        itemView.setOnLongClickListener(new LongClickListener(this, 0));
        if (moreButton != null) {
            moreButton.setOnClickListener(new ItemClickListener(this, 1));
        }
    }
}
