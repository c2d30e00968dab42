/*
 * Click handler for the home screen whose behaviour is fixed by the action number: 0 enters search
 * mode, 1 opens the overflow menu dialog, and any other value shows the sleep timer dialog.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.HomeActivity;

import java.util.ArrayList;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                activity.enterSearchMode();
                return;

            }
            case 1: {
                HomeCallbacks dialog = new HomeCallbacks(activity, 1);
                // visibleTabs maps the pager's current page to its tab type, which decides whether
                // the sort entry is offered; only types 0, 1, 2, 3 and 10 get it, placed first.
                int tabType = activity.visibleTabs[activity.viewPager.getCurrentItem()];
                ArrayList<MenuEntry> entries = new ArrayList<>();
                if (tabType == 0 || tabType == 1 || tabType == 2 || tabType == 10 || tabType == 3) {
                    entries.add(new MenuEntry(R.drawable.ic_sort, activity.getString(R.string.sorted_by), 14));
                }
                // The remaining five entries are always added, in this order, after the optional
                // sort entry.
                entries.add(new MenuEntry(R.drawable.ic_timer, activity.getString(R.string.sleep_timer), 17));
                entries.add(new MenuEntry(R.drawable.ic_equalizer, activity.getString(R.string.equalizer), 15));
                entries.add(new MenuEntry(R.drawable.ic_theme, activity.getString(R.string.themes), 19));
                entries.add(new MenuEntry(R.drawable.ic_pro, activity.getString(R.string.pro_version), 20));
                entries.add(new MenuEntry(R.drawable.ic_setting, activity.getString(R.string.settings), 16));
                MenuEntryAdapter adapter = new MenuEntryAdapter();
                adapter.setEntries(entries);
                adapter.listener = dialog;
                new MenuDialog(activity, adapter).show();
                return;
            }
                default: {
                    // Tagged "Dialog_timer" and shown through the activity's fragment manager.
                    new TimerDialogFragment().show(activity.getSupportFragmentManager(), "Dialog_timer");
                    return;
                }
            }
        }
    }
