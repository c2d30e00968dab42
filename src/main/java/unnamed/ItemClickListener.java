/*
 * Click on a list row (kind 0) or on its more button (kind 1): tells the row's screen through
 * ItemEventListener.onItemClick, with ClickAction.TAP or ClickAction.MORE and the row's position.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final int kind;

    public ItemClickListener(BaseViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    /**
     * The screen a row reports to: each holder keeps it in its own field.
     */
    public static ItemEventListener targetOf(BaseViewHolder holder) {
        if (holder instanceof SongViewHolder songHolder) return songHolder.boundItem;
        if (holder instanceof GenreSongViewHolder genreHolder) return genreHolder.item;
        if (holder instanceof PlaylistViewHolder playlistHolder) return playlistHolder.listener;
        if (holder instanceof ListRowHolder rowHolder) return rowHolder.listener;
        return null;
    }

    @Override
    public void onClick(View view) {
        ItemEventListener listener = targetOf(holder);
        int position = holder.getBindingAdapterPosition();
        // A row already removed from the adapter has no position and reports nothing.
        if (listener != null && position != -1) {
            listener.onItemClick(kind == 0 ? ClickAction.TAP : ClickAction.MORE, position);
        }
    }
}
