/*
 * Row holder that adds nothing to the base holder.
 */
package unnamed;

import android.view.View;

public final class EmptyViewHolder extends BaseViewHolder {

    public static final int VIEW_TYPE_EMPTY = 0;


    public EmptyViewHolder(View view) {
        super(view);
    }
}
