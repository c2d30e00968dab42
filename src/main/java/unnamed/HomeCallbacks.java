/*
 * Serves as HomeActivity's callback object. One class answers menu actions, page navigation,
 * pro-state changes, tab titles, the time-check scheduler and activity results, each working
 * against the HomeActivity it holds. Menu actions open dialogs, the equalizer, settings, theme or
 * purchase screens, and the settings and theme launches first save the current pager position. The
 * actionCode picks the activity-result branch: 5 restarts the home screen on RESULT_OK, and any
 * other code treats the result as a permission answer.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.elrirel.library.versionpro.ReviewPro;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.activity.SettingsActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;

/**
 * Bundles the callback implementations that satisfy the interfaces
 * {@link MenuItemListener}, {@link Frame}, {@link CheckedChangeListener2},
 * {@link ProStateListener}, {@link ActivityResultCallback} and
 * {@link TabLayoutMediator.TabConfigurationStrategy}. The
 * {@link #actionCode} field selects which activity result body a given instance runs.
 */
public final class HomeCallbacks implements MenuItemListener, Frame,
        CheckedChangeListener2, ProStateListener, ActivityResultCallback,
        TabLayoutMediator.TabConfigurationStrategy {

    public final int actionCode;
    public final HomeActivity activity;

    public HomeCallbacks(HomeActivity activity, int actionCode) {
        this.actionCode = actionCode;
        this.activity = activity;
    }

    @Override
    public void navigateTo(int pageIndex) {
        // The page index goes straight to the activity's service-event handler, the same entry
        // point the permission branch uses with event 2.
        activity.onServiceEvent(pageIndex);
    }

    @Override
    public void onProChanged(boolean unlocked) {
        // Only an unlock is stored; a false value leaves any saved app_pro flag as it is.
        if (unlocked)
            SettingsStore.get(activity).putBoolean("app_pro", true);
    }

    @Override
    public void onMenuAction(int itemId) {
        HomeActivity home = activity;
        // The menu id is first mapped through CollectionUtils2.ordinal, so the cases match those
        // ordinals, not raw ids; unmatched ordinals fall to default and do nothing.
        switch (CollectionUtils2.ordinal(itemId)) {
            case 13 -> {
                // visibleTabs turns the pager position into a tab type, and the dialog receives
                // that type both through its listener and as its position.
                int activeTab = home.visibleTabs[home.viewPager.getCurrentItem()];
                DialogPositionListener rearrangeListener = new DialogPositionListener(activeTab, 6, home);
                ThemedDialog dialog = new ThemedDialog(home, R.style.Theme_Dialog);
                dialog.listener = rearrangeListener;
                dialog.position = activeTab;
                dialog.show();
            }
            case 14 -> home.startActivity(new Intent(home, EqualizerActivity.class));
            case 15 -> {
                // The current page is saved under position_view_pager before settings opens;
                // SettingsStore setters take the value first and the key second.
                SettingsStore.get(home).putInt(home.viewPager.getCurrentItem(), "position_view_pager");
                home.settingsLauncher.launch(new Intent(home, SettingsActivity.class), null);
            }
            case 16 -> new TimerDialogFragment().show(home.getSupportFragmentManager(), "Dialog_Timer");
            case 18 -> {
                SettingsStore.get(home).putInt(home.viewPager.getCurrentItem(), "position_view_pager");
                home.settingsLauncher.launch(new Intent(home, ThemeActivity.class), null);
            }
            // The purchase screen gets a new HomeCallbacks with action code 3 as its callback and
            // is colored from the current theme's background, accent and default colors.
            case 19 -> new ReviewPro.Builder(home, "com.player.remove.all.ad", new HomeCallbacks(home, 3))
                    .setColorBackground(ThemeColors.getBackgroundColor(home))
                    .setColorAccent(ThemeColors.getAccentColor(home))
                    .setColorDefault(ThemeColors.getDefaultColor(home))
                    .addItem(ReviewPro.Builder.ITEM_REMOVE_ALL_ADS(home))
                    .addItem(ReviewPro.Builder.ITEM_UNLOCK_ALL_THEMES(home))
                    .build()
                    .launcher();
            default -> { /* not handled by this callback */ }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        switch (actionCode) {
            case 5 -> {
                // Any result code other than RESULT_OK leaves the screen as it is.
                ActivityResult r = (ActivityResult) result;
                if (r.getResultCode() == Activity.RESULT_OK) {
                    // The three cached theme colors are set to -1 before the activity is
                    // recreated, so the restarted instance does not read the old cached values.
                    ThemeColors.accentColorCache = -1;
                    ThemeColors.backgroundColorCache = -1;
                    ThemeColors.defaultColorCache = -1;
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.finish();
                    activity.startActivity(intent);
                    // API 34 and up uses overrideActivityTransition for the open transition, older
                    // releases overridePendingTransition, both with the same two theme animations.
                    if (Build.VERSION.SDK_INT >= 34) {
                        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.anim_theme_in, R.anim.anim_theme_out);
                    } else {
                        activity.overridePendingTransition(R.anim.anim_theme_in, R.anim.anim_theme_out);
                    }
                }
            }
            default -> {
                Boolean ok = (Boolean) result;
                // The branch depends on a fresh permission check. If audio access is granted, the
                // consent and ads check runs, the scan time is recorded and event 2 reloads the
                // visible tab.
                if (MediaUtils.hasAudioPermission(activity)) {
                    activity.checkProStatus();
                    PlayerQueue.getInstance(activity).lastScanTime = System.currentTimeMillis();
                    activity.onServiceEvent(2);
                } else {
                    // Without audio access the activity's read-audio permission dialog is shown
                    // and no scan time is recorded.
                    activity.showReadAudioPermissionDialog();
                }
            }
        }
    }

    @Override
    public void scheduleTimeCheck(boolean preMarshmallow) {
        // Pre-Marshmallow stores -10; otherwise the next check is 86,400,000 ms (24 hours) ahead,
        // e.g. a current time of 1,000 ms stores 86,401,000.
        long nextCheck = preMarshmallow ? -10L : System.currentTimeMillis() + 86400000;
        SettingsStore.get(activity).putLong(nextCheck, "time_check_service");
    }

    /**
     * Names the tab at a pager position after the tab type shown there.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        int[] titles = { R.string.tab_songs, R.string.tab_playlists, R.string.tab_albums,
                R.string.tab_artists, R.string.tab_folders, R.string.tab_genres };
        // The pager position maps through visibleTabs to a tab type that indexes titles, so each
        // visibleTabs value must lie in 0 to 5.
        tab.setText(titles[activity.visibleTabs[position]]);
    }
}
