/*
 * One back-press callback shared by several screens, where kind decides which activity target is
 * and what a press does. The home and review branches first close an open search, then an open
 * menu, and only then leave the screen. The settings and theme branches set a result before
 * finishing. The splash branch stops its countdown before finishing.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.activity.OnBackPressedCallback;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.activity.SettingsActivity;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;
import com.elrirel.musicplayer.activity.ThemePlayerActivity;
import com.elrirel.musicplayer.service.PlaybackService;

public final class BackPressHandler extends OnBackPressedCallback {
    /**
     * Values 1 to 7 pick named screens. Any other value falls to the default branch, which casts
     * target to ThemePlayerActivity, so kind must match the activity passed in or the cast fails.
     */
    public final int kind;
    public final Object target;

    public BackPressHandler(BaseActivity activity, int kind) {
        // Passing true enables the callback as soon as it is built, so it intercepts presses from
        // registration on.
        super(true);
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1:
                HomeActivity homeActivity = (HomeActivity) target;
                if (homeActivity.searchView.isSearchShowing()) {
                    homeActivity.exitSearchMode();
                    return;
                }
                // Posts a stop-playback action when the press leaves the screen and the setting
                // doesn't keep playback on exit.
                // This doesn't return, so the menu and exit steps below still run in the same
                // press.
                if (homeActivity.menuView == null && !PlayerQueue.getInstance(homeActivity).keepPlayingOnExit && PlaybackService.isRunning) {
                    PlaybackQueue queue = PlaybackQueue.get(homeActivity);
                    if (PlaybackService.isRunning) {
                        queue.post(new PlaybackCommand(queue, 1));
                    }
                }
                if (homeActivity.menuView != null) {
                    // An open menu is closed through event code 13, the same code the review
                    // screens pass when their menu is showing. The press ends there and the screen
                    // stays.
                    homeActivity.onServiceEvent(13);
                    return;
                } else {
                    // The current pager page is saved under "position_view_pager" before leaving,
                    // so it can be read back later.
                    SettingsStore.get(homeActivity).putInt(homeActivity.viewPager.getCurrentItem(), "position_view_pager");
                    // The callback is disabled before the press is dispatched again, so the
                    // repeated dispatch is not routed back into this handler and the default back
                    // action can run.
                    homeActivity.backCallback.setEnabled(false);
                    homeActivity.getBackDispatcher().onBackPressed();
                    return;
                }
            case 2:
                ((PlayListPlayActivity) target).finish();
                return;
            case 3:
                ReviewPlaylistsActivity reviewPlaylistsActivity = (ReviewPlaylistsActivity) target;
                if (reviewPlaylistsActivity.searchView.isSearchShowing()) {
                    reviewPlaylistsActivity.closeSearch();
                    return;
                }
                if (reviewPlaylistsActivity.menuView != null) {
                    reviewPlaylistsActivity.onMenuAction(13);
                    return;
                } else {
                    reviewPlaylistsActivity.finish();
                    return;
                }
            case 4:
                ReviewSongsActivity reviewSongsActivity = (ReviewSongsActivity) target;
                if (reviewSongsActivity.searchView.isSearchShowing()) {
                    reviewSongsActivity.closeSearch();
                    return;
                }
                if (reviewSongsActivity.menuView != null) {
                    reviewSongsActivity.onAction(13);
                    return;
                } else {
                    reviewSongsActivity.finish();
                    return;
                }
            case 5:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // The settings screen returns whatever result code it has collected so far, not a
                // fixed OK.
                settingsActivity.setResult(settingsActivity.resultCode);
                settingsActivity.finish();
                return;
            case 6:
                SplashActivity splashActivity = (SplashActivity) target;
                // The flag is set and the timer cancelled and cleared before finishing, so the
                // countdown delivers no further ticks or finish after the screen closes.
                splashActivity.adShown = true;
                CountDownTimer countDownTimer = splashActivity.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    splashActivity.timer = null;
                }
                splashActivity.finish();
                return;
            case 7:
                ThemeActivity themeActivity = (ThemeActivity) target;
                // Like settings, the theme screen reports its stored result code.
                themeActivity.setResult(themeActivity.resultCode);
                themeActivity.finish();
                return;
            default:
                ThemePlayerActivity themePlayerActivity = (ThemePlayerActivity) target;
                // The caller sees OK only when the theme changed.
                if (themePlayerActivity.currentTheme != themePlayerActivity.initialTheme) {
                    themePlayerActivity.setResult(Activity.RESULT_OK);
                } else {
                    themePlayerActivity.setResult(Activity.RESULT_CANCELED);
                }
                themePlayerActivity.finish();
                return;
        }
    }
}
