/*
 * Buttons of the swipe player screen (songs change by swiping the pager, so it has no next or
 * previous button): 0 play/pause, 1 a random song, 2 back, 3 add to a playlist, 4 the queue,
 * 5 repeat, 6 shuffle, 7 the song menu, 8 lyrics, 9 favourite. Each code is turned into the
 * default screen's code (DefaultClickListener).
 */
package unnamed;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {
    /** The default screen's action for each of this screen's codes. */
    public static final int[] ACTIONS = {0, 9, 10, 11, 1, 2, 3, 4, 5, 6};

    public final PlayerBaseActivity activity;
    public final int action;

    public ControlClickListener(PlayerBaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        DefaultClickListener.perform(activity, ACTIONS[action], view);
    }
}
