/*
 * Click handler for the tab-visibility dialog built by ThemeDialogBuilder, with one instance per
 * button or row, chosen by action. The row actions change only the dialog's shared visibility
 * array and the matching row's checked state in memory. Nothing reaches SharedPreferences until
 * the save action writes all six flags at once. A row cannot hide a tab that isLastVisible reports
 * as the only one shown.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.elrirel.musicplayer.activity.SettingsActivity;

public final class PreferenceDialogClickListener implements View.OnClickListener {

    /**
     * 0 dismisses without saving, 1 saves and dismisses, 2 to 6 toggle tabs 0 to 4, and any other
     * value, not only 7, toggles tab 5.
     */
    public final int action;
    public final ThemeDialogBuilder dialog;

    public PreferenceDialogClickListener(ThemeDialogBuilder dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int ac = action;
        ThemeDialogBuilder dialog = this.dialog;

        switch (ac) {
            case 0:

                dialog.dismiss();
                return;
            // Save path: the editor collects all six booleans and commits them with one apply()
            // call, which returns before the write reaches disk.
            case 1: {

                SharedPreferences mPreferences = SettingsStore.getInstance(dialog.getContext()).prefs;
                SharedPreferences.Editor editor = mPreferences.edit();

                // Each of the six flags in dialog.visibility is stored under a key built from its index and
                // "tab_visibility_".
                for (int i = 0; i < 6; i++) {
                    editor.putBoolean(StringUtils.prefixWithId(i, "tab_visibility_"), dialog.visibility[i]);
                }

                editor.apply();
                dialog.dismiss();
                // Without a listener the values are still saved, but no settings activity result
                // is set.
                SettingsDialogListener listener = dialog.listener;
                if (listener != null) {
                    SettingsActivity activity = listener.activity;
                    // Tells the settings screen that something changed.
                    activity.resultCode = Activity.RESULT_OK;
                }
                return;
            }
            // Row actions map to index action minus 2; for example, action 4 reads visibility[2]
            // and updates rows[2].
            case 2: {

                boolean[] visibility = dialog.visibility;
                boolean oldVal = visibility[0];

                boolean newVal = !oldVal;
                // Hiding a visible tab that is the last one shown runs dialog.showKeepOneTab() instead, and the
                // flag stays set. Showing a tab is always allowed.
                if (oldVal && dialog.isLastVisible()) {
                    dialog.showKeepOneTab();
                } else {
                    // The array entry and the row's check mark change together, so the dialog
                    // shows what the save action will store.
                    visibility[0] = newVal;
                    dialog.rows[0].setCheckedState(true, newVal);
                }
                return;
            }
            case 3: {

                boolean[] visibility = dialog.visibility;
                boolean oldVal = visibility[1];

                boolean newVal = !oldVal;
                // Same guard as the first row: only a hide is checked against isLastVisible, and a
                // refused hide leaves both the flag and the row unchanged.
                if (oldVal && dialog.isLastVisible()) {
                    dialog.showKeepOneTab();
                } else {
                    visibility[1] = newVal;
                    dialog.rows[1].setCheckedState(true, newVal);
                }
                return;
            }
            case 4: {

                boolean[] visibility = dialog.visibility;
                boolean oldVal = visibility[2];

                boolean newVal = !oldVal;
                if (oldVal && dialog.isLastVisible()) {
                    dialog.showKeepOneTab();
                } else {
                    visibility[2] = newVal;
                    dialog.rows[2].setCheckedState(true, newVal);
                }
                return;
            }
            case 5: {

                boolean[] visibility = dialog.visibility;
                boolean oldVal = visibility[3];

                boolean newVal = !oldVal;
                if (oldVal && dialog.isLastVisible()) {
                    dialog.showKeepOneTab();
                } else {
                    visibility[3] = newVal;
                    dialog.rows[3].setCheckedState(true, newVal);
                }
                return;
            }
            case 6: {

                boolean[] visibility = dialog.visibility;
                boolean oldVal = visibility[4];

                boolean newVal = !oldVal;
                if (oldVal && dialog.isLastVisible()) {
                    dialog.showKeepOneTab();
                } else {
                    visibility[4] = newVal;
                    dialog.rows[4].setCheckedState(true, newVal);
                }
                return;
            }
            // Catches every remaining action value and toggles index 5, the last of the six.
            default: {

                boolean[] visibility = dialog.visibility;
                boolean oldVal = visibility[5];

                boolean newVal = !oldVal;
                if (oldVal && dialog.isLastVisible()) {
                    dialog.showKeepOneTab();
                } else {
                    visibility[5] = newVal;
                    dialog.rows[5].setCheckedState(true, newVal);
                }
                return;
            }
        }
    }
}
