/*
 * The settings screen's dialog of the home screen's tabs: one check row per tab (songs,
 * playlists, albums, artists, folders, genres, in the tabs' order), read from and saved to
 * "tab_visibility_<index>" by PreferenceDialogClickListener. At least one tab stays shown: hiding
 * the last shown one is refused with a message.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ButtonOtherView;

public final class ThemeDialogBuilder extends Dialog {
    private static final int[] ROW_IDS = {
            R.id.check_tab_0, R.id.check_tab_1, R.id.check_tab_2, R.id.check_tab_3, R.id.check_tab_4, R.id.check_tab_5};
    private static final int[] ITEM_IDS = {
            R.id.item_tab_0, R.id.item_tab_1, R.id.item_tab_2, R.id.item_tab_3, R.id.item_tab_4, R.id.item_tab_5};

    public SettingsDialogListener listener;
    /** The tabs' shown flags as the dialog's rows stand; stored only by the save button. */
    public final boolean[] visibility = new boolean[6];
    public final ButtonOtherView[] rows = new ButtonOtherView[6];

    public ThemeDialogBuilder(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_custom_home);
        SharedPreferences prefs = SettingsStore.getInstance(getContext()).prefs;
        for (int i = 0; i < 6; i++) {
            visibility[i] = prefs.getBoolean("tab_visibility_" + i, true);
            rows[i] = findViewById(ROW_IDS[i]);
            rows[i].setCheckedState(true, visibility[i]);
            findViewById(ITEM_IDS[i]).setOnClickListener(new PreferenceDialogClickListener(this, i + 2));
        }
        findViewById(R.id.button_cancel).setOnClickListener(new PreferenceDialogClickListener(this, 0));
        findViewById(R.id.button_save).setOnClickListener(new PreferenceDialogClickListener(this, 1));
        ((CardView) findViewById(R.id.background)).setCardBackgroundColor(ThemeColors.getCardBackgroundColor(getContext()));
        MediaUtils.limitDialogWidth(this);
    }

    /** True when only one tab is shown, so it may not be hidden. */
    public boolean isLastVisible() {
        int shown = 0;
        for (boolean visible : visibility) {
            if (visible) {
                shown++;
            }
        }
        return shown <= 1;
    }

    public void showKeepOneTab() {
        Toast.makeText(getContext(), getContext().getString(R.string.keep_one_tab), Toast.LENGTH_SHORT).show();
    }
}
