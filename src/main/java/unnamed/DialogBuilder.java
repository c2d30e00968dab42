/*
 * Builds the home screen's message dialogs (audio permission, battery use): an icon, a title and
 * a message, a cancel and an OK button, and optionally a "don't show again" check box whose state
 * goes to checkAction each time it changes. okAction runs when OK is pressed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

public final class DialogBuilder {
    public final Context context;
    public int iconRes;
    public String title;
    public String message;
    public String cancelText;
    public String okText;
    public DialogInterface.OnClickListener okAction;
    public String checkBoxText;
    public CheckedChangeListener2 checkAction;

    public DialogBuilder(Context context) {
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
        builder.setNegativeButton(cancelText, null);
        builder.setPositiveButton(okText, okAction);
        if (checkBoxText != null) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(checkBoxText);
            if (checkAction != null) {
                checkBox.setOnCheckedChangeListener((button, checked) -> checkAction.scheduleTimeCheck(checked));
            }
            builder.setView(checkBox);
        }
        return builder.create();
    }
}
