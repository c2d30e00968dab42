/*
 * Playlist row of the playlists tab (i_playlists): cover, name, song count, more button.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ButtonOtherView;
import com.elrirel.musicplayer.view.ImageOvalView;

/**
 * Holds one playlist row's views, found once when the holder is built, so binding can fill cover,
 * name and count without searching again. RecentlyAddedCountTask checks artView's image id and
 * titleView's text to confirm the row still shows its playlist before setting subtitleView.
 */
public final class PlaylistRowHolder extends ListRowHolder {
    public final ImageOvalView artView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ButtonOtherView moreButton;

    public PlaylistRowHolder(View itemView) {
        super(itemView);
        artView = itemView.findViewById(R.id.image_art);
        titleView = itemView.findViewById(R.id.text_title);
        subtitleView = itemView.findViewById(R.id.text_subtitle);
        moreButton = itemView.findViewById(R.id.button_more);
        // The more button goes to the base holder's click wiring; QueueItemHolder passes null here
        // instead.
        bindClicks(moreButton);
    }
}
