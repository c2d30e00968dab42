/*
 * Binds the views of one song row in a genre list and wires its click, long-click and button-click
 * handlers back to this holder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrirel.musicplayer.view.ButtonOtherView;
import com.elrirel.musicplayer.view.ImageRadiusView;

import np.NPFog;

public final class GenreSongViewHolder extends BaseViewHolder {

    public GenreFragment item;

    public final TextView titleView;
    public final ButtonOtherView actionButton;
    public final ImageRadiusView coverView;

    public GenreSongViewHolder(View itemView) {
        super(itemView);

        // Each view id comes from NPFog.d applied to a fixed number.
        titleView = itemView.findViewById(NPFog.d(2127343626));
        actionButton = itemView.findViewById(NPFog.d(2127344227));
        coverView = itemView.findViewById(NPFog.d(2127344525));

        // One listener class serves both the row and the action button, told apart by the integer
        // passed with this holder.
        itemView.setOnClickListener(new ItemClickListener(this, 0));
        itemView.setOnLongClickListener(new LongClickListener(this, 0x3));
        actionButton.setOnClickListener(new ItemClickListener(this, 0x1));
    }
}
