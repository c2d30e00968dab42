/*
 * Keeps a list row's title, subtitle, cover image and more button, found by ids from NPFog.d, and
 * wires their clicks. Row tap, row long press and more-button tap each get a listener that holds
 * this holder, tagged 0, 2 and 1. boundItem is not set here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrirel.musicplayer.view.ButtonOtherView;

import np.NPFog;

public final class SongViewHolder extends BaseViewHolder {

    public final ButtonOtherView moreButton;
    public final ImageView coverView;
    public final TextView subtitleView;
    public final TextView titleView;
    public FolderListFragment boundItem;

    public SongViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(NPFog.d(2127343626));
        this.subtitleView = itemView.findViewById(NPFog.d(2127343636));
        this.moreButton = itemView.findViewById(NPFog.d(2127344227));
        this.coverView = itemView.findViewById(NPFog.d(2127344525));
        itemView.setOnClickListener(new ItemClickListener(this, 0));
        itemView.setOnLongClickListener(new LongClickListener(this, 2));
        this.moreButton.setOnClickListener(new ItemClickListener(this, 1));
    }
}
