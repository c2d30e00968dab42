/*
 * The seek bar style dialog's two choices: kind 0 the plain thumb, kind 1 the styled thumb. The
 * choice is stored under "style_seekbar_thumb" at once and the dialog's marks follow it; the
 * settings screen compares it with the value it captured when the dialog closes.
 */
package unnamed;

import android.view.View;

public final class ThumbStyleClickListener implements View.OnClickListener {
    public final PreferenceDialog dialog;
    public final int kind;

    public ThumbStyleClickListener(PreferenceDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        boolean styled = kind == 1;
        SettingsStore.getInstance(dialog.getContext()).putBoolean("style_seekbar_thumb", styled);
        dialog.updateButtons(styled);
    }
}
