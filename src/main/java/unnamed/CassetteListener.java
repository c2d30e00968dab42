/*
 * Buttons of the cassette and vinyl player screens. Cassette: 0 play/pause, 1 shuffle, 2 the song
 * menu, 3 lyrics, 4 favourite, 5 next, 6 previous, 7 a random song, 8 back, 9 add to a playlist,
 * 10 the queue, 11 repeat. The vinyl screen's favourite button has its own listener, so its codes
 * from 4 on are one lower (4 next ... 10 repeat). Each code is turned into the default screen's
 * code (DefaultClickListener); the buttons redrawn are the screen's own.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.activity.ControlCassetteActivity;
import com.elrirel.musicplayer.activity.ControlVinylActivity;

public final class CassetteListener implements ButtonCassetteListener {
    /** The default screen's action for each of the cassette screen's codes. */
    public static final int[] ACTIONS = {0, 3, 4, 5, 6, 7, 8, 9, 10, 11, 1, 2};

    public final PlayerBaseActivity activity;
    public final int action;

    public CassetteListener(PlayerBaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onTap() {
        int index = action;
        if (activity instanceof ControlVinylActivity && index >= 4) index++;
        int code = ACTIONS[index];
        View view = null;
        if (activity instanceof ControlCassetteActivity cassette) {
            if (code == 2) view = cassette.repeatButton;
            else if (code == 3) view = cassette.shuffleButton;
            else if (code == 6) view = cassette.favoriteButton;
        } else if (activity instanceof ControlVinylActivity vinyl) {
            if (code == 2) view = vinyl.repeatButton;
            else if (code == 3) view = vinyl.shuffleButton;
        }
        DefaultClickListener.perform(activity, code, view);
    }
}
