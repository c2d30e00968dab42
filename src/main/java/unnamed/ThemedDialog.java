/*
 * The "Sorted by" dialog of a home tab. position is the tab type, which is also the id the tab's
 * sort settings are kept under (SettingsStore.putSort): songs 0 (title, artist, duration, date
 * added), playlists 1 (title, date added, number of songs), albums 2 (album, artist, number of
 * songs), artists 3 (artist, number of songs, number of albums). OK stores the picked field and
 * the descending flag, then runs listener so the tab reloads.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.elrirel.musicplayer.R;

public final class ThemedDialog extends AppCompatDialog {
    public Runnable listener;
    public int position;
    public RadioGroup group;
    public CheckBox descending;

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The sort fields a tab offers, as pairs of SettingsStore sort mode and title.
     */
    public static int[][] options(int tabType) {
        switch (tabType) {
            case 1:
                return new int[][] { { 1, R.string.sort_title }, { 4, R.string.sort_date_added }, { 5, R.string.sort_count } };
            case 2:
                return new int[][] { { 1, R.string.sort_album }, { 2, R.string.sort_artist }, { 5, R.string.sort_count } };
            case 3:
                return new int[][] { { 1, R.string.sort_artist }, { 5, R.string.sort_count }, { 6, R.string.sort_albums_count } };
            default:
                return new int[][] { { 1, R.string.sort_title }, { 2, R.string.sort_artist }, { 3, R.string.sort_duration }, { 4, R.string.sort_date_added } };
        }
    }

    /**
     * The sort mode a tab uses before one is chosen: date added for playlists, the first field
     * otherwise.
     */
    public static int defaultMode(int tabType) {
        return tabType == 1 ? 4 : 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.mg_10dp);
        int textColor = ThemeColors.getTextColor(context);
        SettingsStore settings = SettingsStore.getInstance(context);
        int current = settings.getSortMode(defaultMode(position), position);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(ThemeColors.dialogBackground(context));

        TextView title = new TextView(context);
        title.setText(R.string.sorted_by);
        title.setTextColor(textColor);
        title.setTextSize(18);
        root.addView(title);

        group = new RadioGroup(context);
        for (int[] option : options(position)) {
            RadioButton button = new RadioButton(context);
            button.setId(option[0]);
            button.setText(option[1]);
            button.setTextColor(textColor);
            group.addView(button);
            if (option[0] == current) {
                button.setChecked(true);
            }
        }
        root.addView(group);

        descending = new CheckBox(context);
        descending.setText(R.string.sort_descending);
        descending.setTextColor(textColor);
        descending.setChecked(settings.getSortDescending(position));
        root.addView(descending);

        Button ok = new Button(context);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> save());
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void save() {
        int mode = group.getCheckedRadioButtonId();
        if (mode == -1) {
            mode = defaultMode(position);
        }
        SettingsStore.getInstance(getContext()).putSort(mode, descending.isChecked(), position);
        dismiss();
        if (listener != null) {
            listener.run();
        }
    }
}
