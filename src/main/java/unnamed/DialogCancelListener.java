/*
 * Cancel listener of several dialogs, chosen by kind. Kind 1: the settings screen's seek bar style
 * dialog closed; when the stored style differs from the one captured before the dialog opened, the
 * screen's two seek bars take it and the screen reports RESULT_OK. Kind 2: the theme screen's
 * loading dialog was cancelled; the screen forgets it, so the next tap on a locked entry opens a
 * new one.
 */
package unnamed;

import android.content.DialogInterface;

import com.elrirel.musicplayer.activity.SettingsActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 1: {
                SettingsActivity activity = (SettingsActivity) target;
                boolean styled = SettingsStore.getInstance(activity).getBoolean("style_seekbar_thumb");
                if (styled != activity.dirty) {
                    activity.seekFadeInDuration.setStyleThumb(styled);
                    activity.seekAutoHideDuration.setStyleThumb(styled);
                    activity.resultCode = -1;
                }
                return;
            }
            case 2: {
                ((ThemeActivity) target).progressDialog = null;
                return;
            }
        }
    }
}
