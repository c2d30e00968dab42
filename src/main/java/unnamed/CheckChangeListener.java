/*
 * The song picker's (SelectSongsActivity) "all" check box: checked selects every listed song,
 * unchecked clears the selection; the rows and the "selected/total" count are redrawn.
 */
package unnamed;

import com.elrirel.musicplayer.activity.SelectSongsActivity;

public final class CheckChangeListener implements CheckBoxListener {
    public final int kind;
    public final SelectSongsActivity activity;

    public CheckChangeListener(int kind, SelectSongsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean checked) {
        SongListAdapter adapter = activity.adapter;
        if (checked) {
            adapter.selectAll();
        } else if (adapter.state.selected != null) {
            adapter.state.selected.clear();
        }
        adapter.notifyDataSetChanged();
        activity.updateCount();
    }
}
