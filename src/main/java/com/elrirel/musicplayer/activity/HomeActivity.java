/*
 * Hosts the home screen: a tabbed pager of page fragments, a mini playback bar, a search mode that
 * swaps the header buttons for a search field, and an optional sleep-timer chip. onCreate wires
 * the pager and tabs and restores the page and search text. It then either asks for audio-reading
 * permission or runs the pro/consent check, which can lead on to a battery dialog. Playback events
 * arrive through onServiceEvent and are passed on to the visible fragment. onStart and onStop pair
 * up to start and halt the mini control's periodic updates and the timer chip.
 */
package com.elrirel.musicplayer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.xe.info;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.MenuView;
import com.elrirel.musicplayer.view.MiniControlView;
import com.elrirel.musicplayer.view.SearchView;
import com.elrirel.musicplayer.view.TimerView;

import java.util.stream.IntStream;

import unnamed.AppBarOffsetListener;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import com.google.android.ump.UserMessagingPlatform;

import unnamed.ReviewPrompt;
import unnamed.DialogBuilder;
import unnamed.DialogConfirmAction;
import unnamed.DialogOkAction;
import unnamed.CallbackDispatcher;
import unnamed.HomeCallbacks;
import unnamed.HomeMenuClickListener;
import unnamed.HomePagerAdapter;
import unnamed.InsetsListener;
import unnamed.MediaUtils;
import unnamed.PlayerQueue;
import unnamed.SettingsStore;
import unnamed.ResultCallback;
import unnamed.SearchListener;
import unnamed.StartupManager;
import unnamed.SongListFragment;
import unnamed.TabVisibilityFilter;
import unnamed.ThemeColors;

public class HomeActivity extends BaseActivity {
    /**
     * Added to the back dispatcher at the end of onCreate and enabled again in every onStart.
     */
    public final BackPressHandler backCallback = new BackPressHandler(this, 1);
    public final ActivityResultLauncher settingsLauncher;
    public final ActivityResultLauncher audioPermissionLauncher;
    public final ActivityResultLauncher pickerLauncher;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public MiniControlView miniControl;
    public int currentPage;
    public FrameLayout contentMenu;
    public MenuView menuView;
    public ImageButton searchButton;
    public SearchView searchView;
    public ImageButton otherButton;
    public ImageView logoImage;
    public TimerView timerView;
    /**
     * Bottom system bar inset, kept by the insets listener so the selection menu clears it.
     */
    public int lastPosition;
    /**
     * Set by openAppSettings and consumed once by onResume, so audio permission is checked again
     * after the user returns from the system settings screen.
     */
    public boolean permissionPending = false;
    /**
     * Holds the indices 0..5 that TabVisibilityFilter accepts, in ascending order. Its length bounds the
     * restored page position and the offscreen limit, and a length of 1 or less hides the tab
     * strip.
     */
    public int[] visibleTabs; // Mảng chứa ID của các tab đang hiển thị

    /**
     * The three launchers are final fields, so they are registered here during construction.
     * audioPermissionLauncher is the one requestAudioPermission launches.
     */
    public HomeActivity() {
        super();
        var contract = new ActivityResultContracts.StartActivityForResult();
        settingsLauncher = registerForResult(new HomeCallbacks(this, 5), contract);
        var audioContract = new ActivityResultContracts.RequestPermission();
        audioPermissionLauncher = registerForResult(new HomeCallbacks(this, 6), audioContract);
        pickerLauncher = registerForResult(new ResultCallback(4), new ActivityResultContracts.StartIntentSenderForResult());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        info.Init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_home);

        var contentLayout = findViewById(R.id.content_layout);
        contentMenu = findViewById(R.id.content_menu);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        miniControl = findViewById(R.id.mini_control);
        searchButton = findViewById(R.id.button_search);
        logoImage = findViewById(R.id.image_logo);
        otherButton = findViewById(R.id.button_other);
        searchView = findViewById(R.id.search_view);

        SettingsStore prefs = SettingsStore.getInstance(this);

        int viewPagerPosition = 0;
        String query = null;

        // A recreated activity restores both the page and any open search text from the bundle. A
        // fresh start restores only the page, from prefs.
        if (savedInstanceState != null) {
            viewPagerPosition = savedInstanceState.getInt("key_position", 0);
            query = savedInstanceState.getString("key_search", null);
        } else {
            viewPagerPosition = prefs.getInt("position_view_pager");
        }

        AppBarLayout appBarLayout = findViewById(R.id.appBar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(0));

        int colorText = ThemeColors.textColor(this);

        applyTheme(contentLayout, prefs.getThemeStyle(), prefs.getInt("theme"));

        HomePagerAdapter adapter = new HomePagerAdapter(this);
        // Keeps each index 0..5 that TabVisibilityFilter accepts. For example, if it rejects 2 and 4
        // the array is [0,1,3,5] and the pager gets four pages.
        visibleTabs = IntStream.range(0, 6).filter(new TabVisibilityFilter(prefs, 1)).toArray();
        adapter.tabs = visibleTabs;
        viewPager.setAdapter(adapter);

        // Sử dụng màu accent cho tab indicator
        int colorAccent = ThemeColors.accentColor(this);

        tabLayout.setSelectedTabIndicatorColor(colorAccent);
        tabLayout.setTabTextColors(colorText, colorAccent);

        // Gắn TabLayout với ViewPager2
        // The mediator names each tab through HomeCallbacks kind 4, keeps the strip and the pager
        // in step both ways and moves the indicator to the pager's current item at once. The
        // adapter is set first, since the mediator needs it when it attaches.
        new TabLayoutMediator(tabLayout, viewPager, new HomeCallbacks(this, 4)).attach();

        if (visibleTabs.length <= 1)
            tabLayout.setVisibility(View.GONE);
        // Clamps the restored page to the last visible one, with no animation. With 3 tabs and a
        // saved position of 4, the pager opens on page 2.
        viewPager.setCurrentItem(Math.min(visibleTabs.length - 1, viewPagerPosition), false);
        // Keeps 1 or 2 neighbouring pages alive. One tab gives max(1,0)=1, three tabs give
        // min(2,2)=2, and six tabs give min(2,5)=2.
        viewPager.setOffscreenPageLimit(Math.min(2, Math.max(1, visibleTabs.length - 1)));
        viewPager.registerOnPageChangeCallback(new CallbackDispatcher(3, this));

        // Khởi tạo ImageButton
        searchButton.setTooltipText(getString(R.string.search));
        searchButton.setOnClickListener(new HomeMenuClickListener(this, 0));
        // Restored search text is set only after enterSearchMode has opened the search view and
        // attached its listener.
        if (query != null) {
            enterSearchMode();
            searchView.setText(query);
        }

        otherButton.setTooltipText(getString(R.string.other));
        otherButton.setOnClickListener(new HomeMenuClickListener(this, 1));


        // Kiểm tra quyền READ_AUDIO trước
        if (!MediaUtils.hasAudioPermission(this))
            requestAudioPermission();
        else
            checkProStatus();

        getBackDispatcher().addCallback(this, backCallback);

        // Xử lý insets cho layout
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, new InsetsListener(26, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Clearing stopped before refresh lets the mini control resume the periodic updates that
        // onStop cancelled.
        miniControl.isDetached = false;
        miniControl.updateUi();
        // Re-evaluates the sleep timer, which may have expired or been set while the activity was
        // hidden.
        updateTimer();

        StartupManager manager = StartupManager.getInstance(this);
        // The started flag on the shared StartupManager makes the 5-second delayed start happen
        // once per manager instance, not on every onStart.
        if (!manager.started) {
            manager.started = true;
            manager.startDelayed(5_000L);
        }

        // Enable back callback khi activity visible
        backCallback.setEnabled(true);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Kiểm tra lại khi resume
        if (permissionPending) {
            // The flag is cleared first so the check runs once per return from settings. If
            // permission is now granted, the grant time is recorded and event 2 is dispatched as
            // if it came from the service; otherwise the permission dialog is shown again.
            permissionPending = false;
            if (MediaUtils.hasAudioPermission(this)) {
                PlayerQueue.getInstance(this).permissionTime = System.currentTimeMillis();
                onServiceEvent(2);
            } else
                showReadAudioPermissionDialog();
        }
    }

    @Override
    public final void onServiceEvent(int event) {
        // Every event reaches the visible page fragment first, if one exists yet. Afterwards
        // events 1 and 4 also refresh the mini control and 17 re-evaluates the sleep timer; all
        // other events stop at the fragment.
        SongListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onPositionChanged(event);
        }
        switch (event) {
            case 1, 4 -> miniControl.updateUi();
            case 17 -> updateTimer();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the pager position and, only while search is open, the search text; onCreate reads
        // both keys back.
        outState.putInt("key_position", viewPager.getCurrentItem());
        if (searchView.isSearchShowing())
            outState.putString("key_search", searchView.getText());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Mirrors onStart: stopped is raised, pending update runnables are removed and the handler
        // reference is dropped, so nothing updates the hidden mini control. The timer chip, if
        // present, is stopped as well.
        miniControl.isDetached = true;
        Handler handler = miniControl.handler;
        if (handler != null) {
            handler.removeCallbacks(miniControl.runnableProgressUpdate);
            miniControl.handler = null;
        }
        if (timerView != null)
            timerView.cancelCountdown();
    }

    public final void enterSearchMode() {
        // Does nothing when search is already open, so a repeat call never replays the logo
        // animation or re-adds the listener. The header buttons, logo and timer chip are hidden
        // before the search view opens.
        if (!searchView.isSearchShowing()) {
            searchButton.setVisibility(View.INVISIBLE);
            otherButton.setVisibility(View.INVISIBLE);
            logoImage.setVisibility(View.INVISIBLE);
            if (timerView != null)
                timerView.setHide(true);

            var logoOut = AnimationUtils.loadAnimation(this, R.anim.anim_logo_out);
            logoImage.startAnimation(logoOut);

            searchView.showSearch();
            searchView.setOnListener(new SearchListener(26, this));
        }
    }

    public final void showReadAudioPermissionDialog() {
        var builder = new DialogBuilder(this);
        builder.iconRes = R.drawable.ic_read_audio;
        builder.message = getString(R.string.permission_read_audio);
        builder.cancelText = getString(R.string.cancel);
        builder.okText = getString(R.string.grant_permission);
        builder.okAction = new DialogConfirmAction(27, this);

        Dialog dialog = builder.build();
        // Not cancelable, so the dialog can only be left through its cancel or grant button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Kiểm tra Pro
     **/
    public final void checkProStatus() {
        // Pro users skip consent and go straight to the battery check. Otherwise the consent form
        // is loaded and shown if one is required; the form callback hears when that is over.
        if (SettingsStore.getInstance(this).getBoolean("app_pro"))
            showBatteryIssueDialog();
        else {
            var formCallback = new ReviewPrompt(this);
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formCallback);
        }
    }

    /**
     * Kiểm tra Pin
     **/
    public final void showBatteryIssueDialog() {
        // Runs only while PlaybackService is not active.
        if (!PlaybackService.isRunning) {
            final var prefs = SettingsStore.getInstance(this);
            final var currentTime = prefs.getLong("time_check_service");
            final var startShowDialog = prefs.getBoolean("foreground_service_start_blocked");
            // Shows the dialog when the stored time is -1, or when the blocked flag is set and the
            // stored time has passed. For example, a stored time of 1,000 ms and a current time of
            // 5,000 ms with the flag set shows it. Without the flag, any stored time other than -1
            // keeps it hidden.
            if (currentTime == -1 || (startShowDialog && (currentTime >= 0 && currentTime < System.currentTimeMillis()))) {
                // The next check is pushed 86,400,000 ms (24 hours) ahead and the blocked flag is
                // cleared before the dialog is built. The dialog then stays hidden until the flag
                // is set again and that time has passed.
                var dialogTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
                var editorPrefs = prefs.preferences.edit();
                editorPrefs.putLong("time_check_service", dialogTime);
                if (startShowDialog)
                    editorPrefs.putBoolean("foreground_service_start_blocked", false);
                editorPrefs.apply();
                var builddialog = new DialogBuilder(this);
                builddialog.title = getString(R.string.music_issue);
                builddialog.message = getString(R.string.select_battery);
                builddialog.cancelText = getString(R.string.cancel);
                builddialog.okText = getString(R.string.settings);
                builddialog.iconRes = R.drawable.ic_d_music_issue;
                builddialog.okAction = new DialogOkAction(23, this);
                builddialog.checkBoxText = getString(R.string.not_show);
                builddialog.checkAction = new HomeCallbacks(this, 2);
                Dialog dialog = builddialog.build();
                dialog.show();
            }
        }
    }

    public final void requestAudioPermission() {
        // API 33 and above ask for READ_MEDIA_AUDIO; older versions ask for WRITE_EXTERNAL_STORAGE
        // instead.
        if (Build.VERSION.SDK_INT >= 33) {
            audioPermissionLauncher.launch(android.Manifest.permission.READ_MEDIA_AUDIO, null);
        } else
            audioPermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
    }

    /**
     * Cập nhật timerView
     **/
    public final void updateTimer() {
        // The end time is compared with currentTimeMillis, so any value not in the future, 0
        // included, means no timer and removes the chip.
        final var timerState = PlayerQueue.getInstance(this).sleepTimerEnd;
        var isTimerVisible = timerState > System.currentTimeMillis();

        if (isTimerVisible) {
            // The chip is created on first need and anchored end-to-start of the search button
            // inside content_logo. It starts hidden if search is open, and later calls only
            // restart it.
            if (timerView == null) {
                timerView = new TimerView(this);
                var timerParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                timerParams.topToTop = R.id.button_search;
                timerParams.bottomToBottom = R.id.button_search;
                timerParams.endToStart = R.id.button_search;

                timerView.setLayoutParams(timerParams);
                ((ConstraintLayout) findViewById(R.id.content_logo)).addView(timerView);
                timerView.setOnClickListener(new HomeMenuClickListener(this, 2));
                timerView.setHide(searchView.isSearchShowing());
            }
            timerView.startCountdown();
        } else {
            // Once the timer is over, the chip is stopped, removed and nulled, so the next active
            // timer builds a fresh one.
            if (timerView != null) {
                timerView.cancelCountdown();
                ((ConstraintLayout) findViewById(R.id.content_logo)).removeView(timerView);
                timerView = null;
            }
        }
    }

    public final SongListFragment getCurrentFragment() {
        // Finds the page by the tag "f" plus the current position, for example "f2" for the third
        // page. Returns null when that fragment is not added yet or is not a SongListFragment.
        String tag = "f" + viewPager.getCurrentItem();
        var fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof SongListFragment page ? page : null;
    }

    public final void exitSearchMode() {
        // Reverses enterSearchMode: the buttons fade in, the timer chip is shown, the logo
        // animates back and the search view closes. Finally the visible page's query is reset to
        // null.
        if (searchView.isSearchShowing()) {
            var animIn = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
            searchButton.setVisibility(View.VISIBLE);
            otherButton.setVisibility(View.VISIBLE);

            searchButton.startAnimation(animIn);
            otherButton.startAnimation(animIn);

            if (timerView != null)
                timerView.setHide(false);

            logoImage.setVisibility(View.VISIBLE);
            var logoIn = AnimationUtils.loadAnimation(this, R.anim.anim_logo_in);
            logoImage.startAnimation(logoIn);

            searchView.hideSearch(true);

            var fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.setSearchQuery(null);
            }
        }
    }

    /**
     * Opens this app's system details screen. Passing true makes onResume check audio permission
     * again when the user comes back; passing false clears any pending check.
     */
    public final void openAppSettings(boolean manageStorageSettings) {
        var intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);

        // Khi true, quyền READ_AUDIO được kiểm tra lại trong onResume
        permissionPending = manageStorageSettings;
    }

    /**
     * Brings the header (logo, buttons and tab strip) back into view after the selection menu
     * closes, in case the list had scrolled it away.
     */
    public final void showHeader() {
        ((AppBarLayout) findViewById(R.id.appBar_layout)).setExpanded(true, true);
    }
}
