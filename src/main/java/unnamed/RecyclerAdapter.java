/*
 * Base of the song list adapters: query is the search text whose matches the rows highlight, and
 * onItemMove moves a row when it is dragged (the play queue).
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public String query;

    public void onItemMove(int from, int to) {
    }
}
