/*
 * OK of a confirmation dialog. Kind 27, the home screen's audio permission dialog: opens the app's
 * system settings page, where the permission can be granted, and has the home screen check again
 * when it comes back.
 */
package unnamed;

import android.content.DialogInterface;

import com.elrirel.musicplayer.activity.HomeActivity;

public final class DialogConfirmAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogConfirmAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default -> ((HomeActivity) target).openAppSettings(true);
        }
    }
}
