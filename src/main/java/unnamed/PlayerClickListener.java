/*
 * The player screen's small buttons that show only in a changed state: action 0 is the speed
 * button (shown while the speed is not 1x), which sets the speed back to 1x and hides itself;
 * action 1 is the A-B button (shown while A-B repeat is on), which switches A-B repeat off.
 */
package unnamed;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {
    public final PlayerBaseActivity activity;
    public final int action;

    public PlayerClickListener(PlayerBaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) resetSpeed(activity);
        else activity.hideAbButton();
    }

    public static void resetSpeed(PlayerBaseActivity activity) {
        activity.setPlaybackSpeed(1.0f);
        activity.hideSpeedButton();
    }
}
