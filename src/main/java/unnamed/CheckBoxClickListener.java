/*
 * A click that acts on a view or row, chosen by kind: 0 a SongItemHolder row (an album of the
 * artist header) tells its screen it was tapped; 3 a CheckBoxView toggles and tells its listener;
 * 7 the song info dialog's back button closes it; 15 a SearchView's close button tells the view's
 * SearchListener.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.view.CheckBoxView;
import com.elrirel.musicplayer.view.SearchView;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CheckBoxClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> {
                SongItemHolder holder = (SongItemHolder) target;
                int position = holder.getBindingAdapterPosition();
                if (holder.clickHandler != null && position != -1) {
                    holder.clickHandler.onItemClick(ClickAction.TAP, position);
                }
            }
            case 3 -> {
                CheckBoxView checkBox = (CheckBoxView) target;
                checkBox.setChecked(!checkBox.checked);
                if (checkBox.checkedChangeListener != null) {
                    checkBox.checkedChangeListener.onCheckedChanged(checkBox.checked);
                }
            }
            case 7 -> ((SongInfoDialog) target).dismiss();
            case 15 -> {
                SearchView searchView = (SearchView) target;
                if (searchView.listener != null) {
                    searchView.listener.onClose();
                }
            }
            default -> {
            }
        }
    }
}
