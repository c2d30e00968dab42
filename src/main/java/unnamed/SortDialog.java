package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrirel.musicplayer.R;

/**
 * Sort order of one list, stored under sortType (10 album, 11 artist, 12 folder, 13 genre songs,
 * or a playlist id): the field (1 title, 2 artist, 3 duration, 4 date added, and for a playlist
 * 0 its own order) and the reversed flag, as MediaSongRepository reads them. OK stores the choice
 * and runs callback.
 */
public final class SortDialog extends Dialog implements View.OnClickListener {
    public Runnable callback;
    public long sortType;

    public RadioGroup fieldGroup;
    public CheckBox reversedBox;

    public SortDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Song lists of one source use keys below 100; everything else is a playlist.
     */
    public final boolean isPlaylist() {
        return sortType >= 100L;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_sort);
        fieldGroup = findViewById(R.id.group_sort);
        reversedBox = findViewById(R.id.check_reversed);
        SettingsStore settings = SettingsStore.getInstance(getContext());
        int field = settings.getSortType(isPlaylist() ? 0 : 1, sortType);
        findViewById(R.id.radio_custom).setVisibility(isPlaylist() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < fieldGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) fieldGroup.getChildAt(i);
            button.setChecked(Integer.parseInt((String) button.getTag()) == field);
        }
        reversedBox.setChecked(settings.isSortReversed(sortType));
        ((Button) findViewById(R.id.button_ok)).setOnClickListener(this);
        MediaUtils.limitDialogWidth(this);
    }

    @Override
    public final void onClick(View v) {
        RadioButton checked = findViewById(fieldGroup.getCheckedRadioButtonId());
        if (checked != null) {
            int field = Integer.parseInt((String) checked.getTag());
            SettingsStore.getInstance(getContext()).putSort(field, reversedBox.isChecked(), sortType);
            if (callback != null) {
                callback.run();
            }
        }
        cancel();
    }
}
