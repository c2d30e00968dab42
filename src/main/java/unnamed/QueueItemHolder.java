/*
 * Row of the play queue (i_playlist_play): artwork, title, duration and artist, the playing wave
 * and a drag handle that starts moving the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ImageRadiusView;
import com.elrirel.musicplayer.view.WaveMusicView;

public final class QueueItemHolder extends ListRowHolder {
    public final ImageRadiusView artView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final WaveMusicView waveView;
    public final View dragHandle;

    public QueueItemHolder(View itemView) {
        super(itemView);
        artView = itemView.findViewById(R.id.image_art);
        titleView = itemView.findViewById(R.id.text_title);
        subtitleView = itemView.findViewById(R.id.text_subtitle);
        waveView = itemView.findViewById(R.id.wave_view);
        dragHandle = itemView.findViewById(R.id.button_drag);
        bindClicks(null);
    }
}
