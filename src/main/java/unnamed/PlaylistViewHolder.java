/*
 * Caches one playlist row's child views, found by ids returned from NPFog.d, and attaches three
 * listeners: a tap and a long press on the whole row and a tap on moreButton. ItemClickListener is
 * built with 0 for the row and 1 for moreButton, and LongClickListener with 5.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrirel.musicplayer.view.ButtonOtherView;
import com.elrirel.musicplayer.view.ImageRadiusView;
import com.elrirel.musicplayer.view.WaveMusicView;

import np.NPFog;

public final class PlaylistViewHolder extends BaseViewHolder {

    public final ImageRadiusView artView;
    public final ButtonOtherView moreButton;
    public final TextView subtitleView;
    public final TextView titleView;
    public final WaveMusicView waveView;
    /**
     * Not final and not set here, unlike the view fields; it is assigned after construction.
     */
    public  ItemEventListener listener;

    public PlaylistViewHolder(View view) {
        super(view);
        this.waveView = view.findViewById(NPFog.d(2127344078));
        this.titleView = view.findViewById(NPFog.d(2127343626));
        this.subtitleView = view.findViewById(NPFog.d(2127343636));
        this.moreButton = view.findViewById(NPFog.d(2127344227));
        this.artView = view.findViewById(NPFog.d(2127344525));
        view.setOnClickListener(new ItemClickListener(this, 0));
        view.setOnLongClickListener(new LongClickListener(this, 5));

        moreButton.setOnClickListener(new ItemClickListener(this, 1));
    }
}
