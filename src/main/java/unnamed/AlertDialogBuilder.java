/*
 * Builds the app's confirm dialogs (delete a playlist, the write-settings permission for the
 * ringtone, the audio-issue and backup-folder prompts): an icon, a title and a message, an OK
 * button (positiveText) and, when cancelText is set, a cancel button. listener hears both buttons
 * with the dialog (onConfirm, onCancel); without a listener a button only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogBuilder {
    public final Context context;
    public int iconRes;
    public String title;
    public String message;
    public String positiveText;
    public String cancelText;
    public DialogCallback listener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.setButton(Dialog.BUTTON_POSITIVE, positiveText, (d, which) -> {
            if (listener != null) {
                listener.onConfirm(dialog);
            }
        });
        if (cancelText != null) {
            dialog.setButton(Dialog.BUTTON_NEGATIVE, cancelText, (d, which) -> {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            });
        }
        return dialog;
    }
}
