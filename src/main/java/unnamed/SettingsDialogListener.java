/*
 * Told by a settings dialog that it stored a changed value: the settings screen then hands
 * RESULT_OK (-1) back to the home screen, which rebuilds itself.
 */
package unnamed;

import android.app.Activity;

import com.elrirel.musicplayer.activity.SettingsActivity;

public final class SettingsDialogListener {
    public final SettingsActivity activity;

    public SettingsDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public final void onSettingsChanged() {
        activity.resultCode = Activity.RESULT_OK;
    }
}
