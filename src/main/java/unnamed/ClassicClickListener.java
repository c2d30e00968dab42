/*
 * Buttons of the classic player screen: 0 play/pause, 1 shuffle, 2 the song menu, 3 lyrics,
 * 4 favourite, 5 next, 6 previous, 7 a random song, 8 back, 9 add to a playlist, 10 the queue,
 * 11 repeat. Each code is turned into the default screen's code (DefaultClickListener); the
 * buttons redrawn are the screen's own.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.activity.ControlClassicActivity;

public final class ClassicClickListener implements ButtonClassicListener {
    /** The default screen's action for each of this screen's codes. */
    public static final int[] ACTIONS = {0, 3, 4, 5, 6, 7, 8, 9, 10, 11, 1, 2};

    public final ControlClassicActivity activity;
    public final int action;

    public ClassicClickListener(ControlClassicActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onTap() {
        int code = ACTIONS[action];
        View view = null;
        if (code == 2) view = activity.repeatButton;
        else if (code == 3) view = activity.shuffleButton;
        else if (code == 6) view = activity.favoriteButton;
        DefaultClickListener.perform(activity, code, view);
    }
}
