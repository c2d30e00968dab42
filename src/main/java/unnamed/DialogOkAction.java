/*
 * OK of a message dialog. Kind 23, the home screen's battery dialog: opens the system's battery
 * optimisation settings, where the app can be let run in the background.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.elrirel.musicplayer.activity.HomeActivity;

public final class DialogOkAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogOkAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default -> {
                HomeActivity activity = (HomeActivity) target;
                try {
                    activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    // Devices without that screen get the app's own settings page.
                    activity.openAppSettings(false);
                }
            }
        }
    }
}
