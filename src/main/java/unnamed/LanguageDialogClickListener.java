/*
 * The language dialog's two buttons. Kind 0 stores the marked language under "language_code",
 * tells the settings screen and applies the language at once; kind 1 closes the dialog unchanged.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.elrirel.musicplayer.view.LanguageView;

public final class LanguageDialogClickListener implements View.OnClickListener {
    public final PreferenceDialog dialog;
    public final int kind;

    public LanguageDialogClickListener(PreferenceDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PreferenceDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                String code = ((LanguageView) dialog.viewB).getLanguageCode();
                SharedPreferences prefs = (SharedPreferences) SettingsStore.getInstance(dialog.getContext()).prefs;
                dialog.dismiss();
                // Choosing the language already in force changes nothing.
                if (code.equals(prefs.getString("language_code", "systemic_language"))) {
                    return;
                }
                prefs.edit().putString("language_code", code).apply();
                SettingsDialogListener listener = (SettingsDialogListener) dialog.listener;
                if (listener != null) {
                    listener.onSettingsChanged();
                }
                LanguageApplier.apply(code);
                return;
            }
            default:
                dialog.dismiss();
        }
    }
}
