/*
 * Buttons of the default player screen, told apart by action code: 0 play/pause, 1 the queue,
 * 2 repeat, 3 shuffle, 4 the song menu, 5 lyrics, 6 favourite, 7 next, 8 previous, 9 a random
 * song, 10 back, 11 add to a playlist, 12 the equalizer. The oval and rotate screens use the same
 * codes; the other screens' listeners turn their own codes into these and call perform.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.view.ButtonCassette;
import com.elrirel.musicplayer.view.ButtonClassicView;

public class DefaultClickListener implements View.OnClickListener {
    public final PlayerBaseActivity activity;
    public final int action;

    public DefaultClickListener(PlayerBaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        perform(activity, action, view);
    }

    /**
     * view is the tapped button (repeat, shuffle and favourite redraw it); a cassette or classic
     * button passes its own view.
     */
    public static void perform(PlayerBaseActivity activity, int action, View view) {
        switch (action) {
            case 0:
                PlaybackQueue.getInstance(activity).playPause();
                return;
            case 1:
                activity.startActivity(new Intent(activity, PlayListPlayActivity.class));
                return;
            case 2:
                activity.cycleRepeatMode(imageOf(view));
                return;
            case 3:
                activity.toggleShuffle(imageOf(view));
                return;
            case 4:
                activity.showSongMenu(activity.currentSong);
                return;
            case 5:
                activity.openLyrics();
                return;
            case 6:
                activity.toggleFavorite(view);
                return;
            case 7:
                PlaybackQueue.getInstance(activity).next();
                return;
            case 8:
                PlaybackQueue.getInstance(activity).previous();
                return;
            case 9:
                PlayerQueue.getInstance(activity).playRandom();
                return;
            case 10:
                activity.finish();
                return;
            case 11:
                AdapterHolder.addToPlaylist(activity, activity.currentSong);
                return;
            default:
                activity.openEqualizer();
        }
    }

    public static ImageView imageOf(View view) {
        if (view instanceof ButtonCassette) return ((ButtonCassette) view).getImageView();
        if (view instanceof ButtonClassicView) return ((ButtonClassicView) view).getImageView();
        return (ImageView) view;
    }
}
