/*
 * Row holder for a song with artwork, title and subtitle views, looked up by ids that NPFog.d
 * returns. A click anywhere on the row goes to a CheckBoxClickListener built with mode 0 and this
 * holder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrirel.musicplayer.view.ImageOvalView;

import np.NPFog;

public final class SongItemHolder extends BaseViewHolder {
    public final ImageOvalView artwork;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Not assigned by the constructor, so it stays null until set.
     */
    public ItemEventListener clickHandler;

    public SongItemHolder(View view) {
        super(view);
        this.artwork = (ImageOvalView) view.findViewById(NPFog.d(2127344515));
        this.titleView = (TextView) view.findViewById(NPFog.d(2127343626));
        this.subtitleView = (TextView) view.findViewById(NPFog.d(2127343632));
        view.setOnClickListener(new CheckBoxClickListener(0, this));
    }
}
