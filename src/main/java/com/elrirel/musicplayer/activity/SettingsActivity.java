/*
 * Builds the settings screen from stored preferences and keeps each switch icon, its tint and any
 * dependent seek-bar row in step with the chosen value. Most rows only get a RowClickListener
 * carrying an index, while the two seek bars map their progress onto seconds with fixed offsets
 * and bounds. The auto-hide-short-songs choice and its duration live only in fields while the
 * screen is open. They are carried across recreation in the saved-state bundle and written to
 * preferences once, in onDestroy, followed by a library refresh. resultCode is also saved and is
 * handed back when the Up button closes the screen.
 */
package com.elrirel.musicplayer.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ABSeekBarView;
import com.elrirel.musicplayer.view.ImageButton;

import com.google.android.ump.UserMessagingPlatform;

import unnamed.BackPressHandler;
import unnamed.BackgroundCatalog;
import unnamed.BaseActivity;
import unnamed.MediaLibraryScanner;
import unnamed.RowClickListener;
import unnamed.SeekChangeListener;
import unnamed.SessionRequest;
import unnamed.SettingsStore;
import unnamed.ThemeColors;

//class settings
public class SettingsActivity extends BaseActivity {

    public static final int DEFAULT_RESULT_CODE = 0;

    /**
     * Returned through setResult when Up is pressed, and restored from the bundle so it survives
     * recreation.
     */
    public int resultCode = DEFAULT_RESULT_CODE;

    public ImageButton switchHeadPhone;
    public ImageButton switchAutoPlay;
    public ImageButton switchFadeIn;
    public ABSeekBarView seekFadeInDuration;
    public TextView fadeInDurationText;
    public ImageButton switchAutoHideDuration;
    public ABSeekBarView seekAutoHideDuration;
    public TextView autoHideDurationText;
    /**
     * Pending in-memory value, compared with the stored preference and written only in onDestroy.
     */
    public boolean autoHideShortSongs;
    /**
     * Always within 10..60 seconds: both sources in onCreate are bounded to that range or read
     * through getAutoHideDurationSeconds.
     */
    public int autoHideDurationSeconds;
    /**
     * Set only once the auto-hide views are wired, so onDestroy never persists values from a
     * half-built screen.
     */
    public boolean initialized;
    public boolean dirty;

    /**
     * On shows the on drawable tinted with the accent color; off shows the plain drawable tinted
     * with the text color.
     */
    public final void updateHeadPhoneSwitch(boolean on) {
        if (on) {
            switchHeadPhone.setImageResource(R.drawable.ic_ct_switch_on);
            switchHeadPhone.setColorFilter(ThemeColors.getAccentColor(this));
        } else {
            switchHeadPhone.setColorFilter(ThemeColors.getTextColor(this));
            switchHeadPhone.setImageResource(R.drawable.ic_ct_switch);
        }
    }

    public final void updateAutoPlaySwitch(boolean on) {
        if (on) {
            switchAutoPlay.setImageResource(R.drawable.ic_ct_switch_on);
            switchAutoPlay.setColorFilter(ThemeColors.getAccentColor(this));
        } else {
            switchAutoPlay.setColorFilter(ThemeColors.getTextColor(this));
            switchAutoPlay.setImageResource(R.drawable.ic_ct_switch);
        }
    }

    /**
     * Besides the icon, hides or shows the duration row and enables the seek bar, so the slider is
     * never usable while fade-in is off.
     */
    public final void updateFadeInSwitch(boolean on) {
        if (on) {
            switchFadeIn.setImageResource(R.drawable.ic_ct_switch_on);
            switchFadeIn.setColorFilter(ThemeColors.getAccentColor(this));
        } else {
            switchFadeIn.setColorFilter(ThemeColors.getTextColor(this));
            switchFadeIn.setImageResource(R.drawable.ic_ct_switch);
        }
        findViewById(R.id.row_fade_in_duration).setVisibility(on ? View.VISIBLE : View.GONE);
        seekFadeInDuration.setEnabled(on);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_settings);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        // Text color reused for the toolbar title below.
        int n = ThemeColors.getTextColor(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(
                    getString(R.string.settings));
            toolBar.setTitleTextColor(n);

            Drawable upArrow = BackgroundCatalog.getDrawable(this, R.drawable.ic_back);
            // The Up indicator is replaced only when the drawable resolves; otherwise the toolbar
            // default stays.
            if (upArrow != null) actionBar.setHomeAsUpIndicator(upArrow);
        }

        if (savedInstanceState != null) {
            // Without a saved bundle resultCode keeps DEFAULT_RESULT_CODE.
            resultCode = savedInstanceState.getInt("key_result_code", DEFAULT_RESULT_CODE);
        }

        SettingsStore sessionRequest = SettingsStore.getInstance(this);
        SharedPreferences sharedPreferences = sessionRequest.preferences;
        int primaryColor = sessionRequest.getPrimaryColor();
        int currentTheme = sessionRequest.getInt("theme");

        applyTheme(findViewById(R.id.content_layout), primaryColor, currentTheme);

        //head phone
        switchHeadPhone = findViewById(R.id.switch_head_phone);
        // A missing key counts as on.
        updateHeadPhoneSwitch(sharedPreferences.getBoolean("head_phone", true));
        findViewById(R.id.item_head_phone).setOnClickListener(new RowClickListener(this, 0));

        //autoPlay connect
        switchAutoPlay = findViewById(R.id.switch_auto_play);
        updateAutoPlaySwitch(sharedPreferences.getBoolean("auto_play_connect", true));
        findViewById(R.id.item_auto_play).setOnClickListener(new RowClickListener(this, 5));

        //fade in
        switchFadeIn = findViewById(R.id.switch_fade_in);
        seekFadeInDuration = findViewById(R.id.seek_fade_in_duration);
        fadeInDurationText = findViewById(R.id.text_fade_in_duration);
        // Read through sessionRequest, unlike the fade-in duration, which comes straight from
        // sharedPreferences.
        boolean fadeInEnabled = sessionRequest.getBoolean("fade_in_on_new_song");
        long fadeInDurationMs = sharedPreferences.getLong("fade_in_duration_ms", 5_000L);
        // Milliseconds become whole seconds by integer division and are then bounded to 1..10,
        // e.g. 5000 gives 5, 2500 gives 2, 500 gives 1 and 15000 gives 10.
        long fadeInDuration = Math.max(1L, Math.min(10L, fadeInDurationMs / 1_000L));
        updateFadeInSwitch(fadeInEnabled);
        seekFadeInDuration.setShowTextCurrentDuration(false);
        seekFadeInDuration.setShowTextPosition(false);
        seekFadeInDuration.setRatioHeightProgress(.2f);
        seekFadeInDuration.setRatioYProgress(.5f);
        seekFadeInDuration.setStyleThumb(SettingsStore.getInstance(this).getBoolean("style_seekbar_thumb"));
        // A maximum of 10 matches the upper bound above, so progress equals the duration in
        // seconds.
        seekFadeInDuration.setMax(10L);
        seekFadeInDuration.setProgress(fadeInDuration);
        fadeInDurationText.setText(
                getString(R.string.auto_hide_duration_seconds, fadeInDuration));
        findViewById(R.id.item_fade_in).setOnClickListener(new RowClickListener(this, 3));
        seekFadeInDuration.setOnChangedListener(new SessionRequest(10, this));

        //hide short songs
        autoHideShortSongs = savedInstanceState == null
                ? sharedPreferences.getBoolean("auto_hide_short_songs", true)
                : savedInstanceState.getBoolean("auto_hide_short_songs", true);
        // A saved bundle takes priority over preferences so unsaved edits survive recreation; its
        // value is bounded to 10..60 with 20 when absent, e.g. 75 becomes 60 and 5 becomes 10.
        autoHideDurationSeconds = savedInstanceState == null
                ? sessionRequest.getAutoHideDurationSeconds()
                : Math.max(
                10,
                Math.min(
                        60,
                        savedInstanceState.getInt(
                                "auto_hide_duration_seconds",
                                20)));
        switchAutoHideDuration = findViewById(R.id.switch_auto_hide_duration);
        seekAutoHideDuration = findViewById(R.id.seek_auto_hide_duration);
        autoHideDurationText = findViewById(R.id.text_auto_hide_duration);
        seekAutoHideDuration.setShowTextCurrentDuration(false);
        seekAutoHideDuration.setShowTextPosition(false);
        seekAutoHideDuration.setRatioHeightProgress(.2f);
        seekAutoHideDuration.setRatioYProgress(.5f);
        seekAutoHideDuration.setStyleThumb(SettingsStore.getInstance(this).getBoolean("style_seekbar_thumb"));
        // The bar runs 0..50 and is offset by 10, so progress covers 10..60 seconds; 20 seconds
        // sits at progress 10.
        seekAutoHideDuration.setMax(50L);
        seekAutoHideDuration.setProgress(autoHideDurationSeconds - 10);
        autoHideDurationText.setText(
                getString(R.string.auto_hide_duration_seconds, autoHideDurationSeconds));
        // Must run after seekAutoHideDuration is assigned, because it enables or disables that
        // bar.
        updateAutoHideDurationRow();
        findViewById(R.id.item_auto_hide_duration).setOnClickListener(new RowClickListener(this, 2));
        seekAutoHideDuration.setOnChangedListener(new SeekChangeListener(15, this));
        initialized = true;

        //hide folder excluded
        findViewById(R.id.item_hide_folder).setOnClickListener(new RowClickListener(this, 6));

        //clear cache
        findViewById(R.id.item_clear_cache).setOnClickListener(new RowClickListener(this, 7));

        //privacy policy
        findViewById(R.id.item_privacy_policy).setOnClickListener(new RowClickListener(this, 8));

        TextView versionText = findViewById(R.id.text_version);
        // Stays empty if the package lookup throws, so the label then shows only the prefix.
        String version = "";
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String prefix = sessionRequest.getBoolean("app_pro")
                ? getString(R.string.pro_version) + " "
                : getString(R.string.version) + " ";
        versionText.setText(prefix + version);

        //developer
        findViewById(R.id.item_other_developer).setOnClickListener(new RowClickListener(this, 9));

        //ads setting
        if (!sessionRequest.getBoolean("app_pro")) {
            // The ads row and its divider stay hidden unless the app is not pro and the consent
            // status is 3.
            if (UserMessagingPlatform.getConsentInformation(this).getConsentStatus() == 3) {
                View adsItem = findViewById(R.id.item_setting_ads);
                adsItem.setVisibility(View.VISIBLE);
                adsItem.setOnClickListener(new RowClickListener(this, 10));
                findViewById(R.id.line_ad_setting).setVisibility(View.VISIBLE);
            }
        }

        // stateObserver is a field initializer, so it already exists when onCreate registers it.
        getBackDispatcher().addCallback(this, stateObserver);

        //music issue
        findViewById(R.id.item_music_issue).setOnClickListener(new RowClickListener(this, 11));

        //switch language
        findViewById(R.id.item_language).setOnClickListener(new RowClickListener(this, 12));

        //custom home
        findViewById(R.id.item_custom_home).setOnClickListener(new RowClickListener(this, 1));

        //style seekbar
        findViewById(R.id.item_style_seekbar).setOnClickListener(new RowClickListener(this, 4));
    }

    @Override
    public final void onDestroy() {
        // A configuration change skips the write because onSaveInstanceState carries the pending
        // values to the new instance.
        if (initialized && !isChangingConfigurations()) {
            SettingsStore sessionRequest = SettingsStore.getInstance(getApplicationContext());
            SharedPreferences sharedPreferences = sessionRequest.preferences;
            // Both keys are written together, and the library refresh runs only when either value
            // differs from what is stored.
            if (autoHideShortSongs != sharedPreferences.getBoolean("auto_hide_short_songs", true)
                    || autoHideDurationSeconds != sessionRequest.getAutoHideDurationSeconds()) {
                sharedPreferences.edit()
                        .putBoolean("auto_hide_short_songs", autoHideShortSongs)
                        .putInt("auto_hide_duration_seconds", autoHideDurationSeconds)
                        .apply();
                MediaLibraryScanner.getInstance(getApplicationContext()).startScan();
            }
        }
        super.onDestroy();
    }

    /**
     * Reads the autoHideShortSongs field, so callers must update that field before calling this.
     */
    public final void updateAutoHideDurationRow() {
        switchAutoHideDuration.setImageResource(autoHideShortSongs
                ? R.drawable.ic_ct_switch_on
                : R.drawable.ic_ct_switch);
        switchAutoHideDuration.setColorFilter(autoHideShortSongs
                ? ThemeColors.getAccentColor(this)
                : ThemeColors.getTextColor(this));
        findViewById(R.id.row_auto_hide_duration).setVisibility(autoHideShortSongs
                ? View.VISIBLE
                : View.GONE);
        seekAutoHideDuration.setEnabled(autoHideShortSongs);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up hands back resultCode and finishes; the item still goes to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            setResult(resultCode);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the unsaved auto-hide choice so onCreate restores it instead of re-reading
        // preferences.
        outState.putInt("key_result_code", resultCode);
        outState.putBoolean("auto_hide_short_songs", autoHideShortSongs);
        outState.putInt("auto_hide_duration_seconds", autoHideDurationSeconds);
        super.onSaveInstanceState(outState);
    }

    public final BackPressHandler stateObserver = new BackPressHandler(this, 5);
}
