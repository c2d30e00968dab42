/*
 * Callbacks of the player screens by kind: 0 (cassette button) and 1 (classic button) reset the
 * playback speed to 1x from the speed button; 2 (cassette) and 3 (classic) switch A-B repeat off
 * from its button; 4 takes the player-style screen's result and, when the style changed (RESULT_OK),
 * opens the player in the new style in place of this one; 5 takes the result of the system's
 * delete request for the song (the media store observer drops a deleted song from the lists).
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


public final class PlayerCallbacks implements ButtonCassetteListener, ButtonClassicListener, ActivityResultCallback<ActivityResult> {
    public final PlayerBaseActivity activity;
    public final int kind;

    public PlayerCallbacks(PlayerBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onTap() {
        switch (kind) {
            case 0:
            case 1:
                PlayerClickListener.resetSpeed(activity);
                return;
            default:
                activity.hideAbButton();
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (kind == 4 && result.getResultCode() == Activity.RESULT_OK) {
            PlayerBaseActivity.openControlActivity(activity);
            activity.finish();
        }
    }
}
