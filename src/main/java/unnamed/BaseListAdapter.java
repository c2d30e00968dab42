/*
 * Base of the adapter of the album, artist, folder, genre and playlist lists: searchQuery is the
 * search text whose matches the rows highlight, getItemTitle the title the fast scroller shows
 * for a position (null where it shows none).
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public String searchQuery;

    public abstract String getItemTitle(int position);
}
