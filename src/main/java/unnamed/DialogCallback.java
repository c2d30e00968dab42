/*
 * The two buttons of the app's confirm dialogs (AlertDialogBuilder and the home screen's dialogs):
 * onConfirm for the positive button, onCancel for the negative one. Each receives the dialog.
 */
package unnamed;

import android.app.Dialog;

public interface DialogCallback {
    void onConfirm(Dialog dialog);

    void onCancel(Dialog dialog);
}
