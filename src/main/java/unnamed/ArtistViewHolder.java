/*
 * Artist row of the artists tab (i_artist): picture, name, track and album counts, more button.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ButtonOtherView;
import com.elrirel.musicplayer.view.ImageRadiusView;

/**
 * Row holder for artist items; the picture is an ImageRadiusView, unlike the oval cover of the
 * album row.
 */
public final class ArtistViewHolder extends ListRowHolder {
    public final ImageRadiusView artView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ButtonOtherView moreButton;

    public ArtistViewHolder(View itemView) {
        super(itemView);
        artView = itemView.findViewById(R.id.image_art);
        titleView = itemView.findViewById(R.id.text_title);
        subtitleView = itemView.findViewById(R.id.text_subtitle);
        moreButton = itemView.findViewById(R.id.button_more);
        // bindClicks from ListRowHolder is given the more button, the only child view this holder
        // wires for clicks.
        bindClicks(moreButton);
    }
}
