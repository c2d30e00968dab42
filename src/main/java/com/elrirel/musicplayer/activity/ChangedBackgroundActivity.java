/*
 * Theme editor preview that shows a mock player screen over the phone background and lets the user
 * change the black overlay and the blur radius with two seek bars, then save or cancel. onCreate
 * applies the theme before inflating, styles the toolbar, system bars, six inert tabs and the
 * preview icons with fixed text and accent colours, and restores the brightness and blur values
 * from saved state or defaults. Two background tasks are started, each once and guarded by a
 * loading flag: one loads the background, and one fills the preview song item. The brightness and
 * blur values live in fields that the seek bar listeners share and that onSaveInstanceState writes
 * out under the same keys onCreate reads.
 */
package com.elrirel.musicplayer.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.tabs.TabLayout;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ABSeekBarView;
import com.elrirel.musicplayer.view.ButtonText;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.ItemThemeSongView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BackgroundCatalog;
import unnamed.MediaUtils;
import unnamed.BackgroundLoader;
import unnamed.BaseActivity;
import unnamed.MultiHandler;
import unnamed.ButtonListener;
import unnamed.ColorUtils;
import unnamed.ItemLoader;
import unnamed.TypedHolder2;
import unnamed.MediaUtils;
import unnamed.ProgressCallback;
import unnamed.ThemeInitializer;

public class ChangedBackgroundActivity extends BaseActivity {
    public ImageView backgroundImage;
    /**
     * blurRadius follows the blur seek bar, range 0 to 25; blurRatio is derived from it as (25 -
     * radius) / 25.
     */
    public float blurRadius, blurRatio;
    /**
     * Used as the alpha of the black overlay, range 0 to 255 to match the seek bar maximum.
     */
    public int brightness;
    public int textColor, accentColor;
    public CoordinatorLayout contentLayout;
    public Bitmap blurredBitmap;
    /** The cropped picture the blur runs start from. */
    public Bitmap sourceBitmap;
    /**
     * Set before the loader task is submitted, so a second pass through the start-up code does not
     * launch another loader.
     */
    public boolean backgroundLoading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it sets on the activity is in
        // place before the layout is inflated.
        ThemeInitializer.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_changed_theme);

        final ABSeekBarView seekbarBrightness = findViewById(R.id.seekbar_bright);
        final ABSeekBarView seekbarBlur = findViewById(R.id.seekbar_blur);
        final ButtonText btnSave = findViewById(R.id.button_save);
        final ButtonText btnCancel = findViewById(R.id.button_cancel);
        backgroundImage = findViewById(R.id.background_phone);
        contentLayout = findViewById(R.id.content_layout);
        final Toolbar toolbar = findViewById(R.id.tool_bar);

        // Both colours come from fixed resources, not from the current theme accent, and are
        // reused for the toolbar icon, tabs, buttons, seek bars and preview.
        textColor = getColor(R.color.text_0);
        accentColor = getColor(R.color.accent_0);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getString(R.string.themes));

            // The back icon is tinted with textColor; when no drawable comes back, the toolbar
            // keeps its default up indicator.
            Drawable backIcon = BackgroundCatalog.getTintedDrawable(this, R.drawable.ic_back, textColor);
            if (backIcon != null) actionBar.setHomeAsUpIndicator(backIcon);
        }

        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        // Six fixed tabs at explicit positions 0 to 5, in order songs, playlists, albums, artists,
        // folders and genres; they only decorate the preview.
        TabLayout.Tab tabSong = tabLayout.newTab();
        tabSong.setText(getString(R.string.songs));
        tabLayout.addTab(tabSong,  0);

        TabLayout.Tab tabPlaylist = tabLayout.newTab();
        tabPlaylist.setText(getString(R.string.playlists));
        tabLayout.addTab(tabPlaylist,  1);

        TabLayout.Tab tabAlbum = tabLayout.newTab();
        tabAlbum.setText(getString(R.string.albums));
        tabLayout.addTab(tabAlbum,  2);

        TabLayout.Tab tabArtist = tabLayout.newTab();
        tabArtist.setText(getString(R.string.artists));
        tabLayout.addTab(tabArtist, 3);

        TabLayout.Tab tabFolder = tabLayout.newTab();
        tabFolder.setText(getString(R.string.folders));
        tabLayout.addTab(tabFolder,  4);

        TabLayout.Tab tabGenre = tabLayout.newTab();
        tabGenre.setText(getString(R.string.genres));
        tabLayout.addTab(tabGenre, 5);

        // Unselected tabs use textColor and the selected tab uses accentColor, matching the
        // indicator line.
        tabLayout.setTabTextColors(textColor, accentColor);
        tabLayout.setSelectedTabIndicatorColor(accentColor);

        // The tabs only preview the theme, so they must not react to touches
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt can return null, so each tab is checked before its view is touched.
            if (tab != null) tab.view.setClickable(false);
        }

        btnSave.setTextColor(textColor);
        btnSave.setButtonBackgroundColor(textColor);
        btnSave.setOnClickListener(new ButtonListener(this, 0));

        btnCancel.setTextColor(textColor);
        btnCancel.setButtonBackgroundColor(textColor);
        btnCancel.setOnClickListener(new ButtonListener(this, 1));

        if (savedInstanceState != null) {
            // The keys match onSaveInstanceState. The defaults 16 and 110 apply both with no saved
            // bundle and when a key is missing from it.
            blurRadius = savedInstanceState.getFloat("key_radius_blur", 16f);
            brightness = savedInstanceState.getInt("key_bright", 110);
        } else {
            blurRadius = 16f;
            brightness = 110;
        }

        seekbarBrightness.setColor(textColor);
        seekbarBrightness.setColorAccent(accentColor);
        seekbarBrightness.setRatioYProgress(0.5f);
        seekbarBrightness.setShowTextCurrentDuration(false);
        seekbarBrightness.setShowTextPosition(false);
        seekbarBrightness.setRatioHeightProgress(0.3f);
        // A maximum of 255 lets the seek bar cover the whole alpha range of the overlay.
        seekbarBrightness.setMax(255L);
        seekbarBrightness.setProgress(brightness);
        seekbarBrightness.setOnChangedListener(new TypedHolder2(10, this));

        // Example: the default radius 16 gives (25 - 16) / 25 = 0.36, and a radius of 25 gives 0.
        blurRatio = ((25f - blurRadius) / 25f);
        seekbarBlur.setColor(textColor);
        seekbarBlur.setColorAccent(accentColor);
        seekbarBlur.setRatioYProgress(0.5f);
        seekbarBlur.setShowTextCurrentDuration(false);
        seekbarBlur.setShowTextPosition(false);
        seekbarBlur.setRatioHeightProgress(0.3f);
        seekbarBlur.setMax(25L);
        // The float radius is truncated for the seek bar, so a restored 16.7 shows as 16.
        seekbarBlur.setProgress((long) blurRadius);
        seekbarBlur.setOnChangedListener(new MultiHandler(8, this));

        if (!backgroundLoading) {
            backgroundLoading = true;
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.execute(new BackgroundLoader(this, true, 0));
            executor.shutdown();
        }

        // Black with alpha equal to brightness tints the background; the default 110 darkens it by
        // about 110 / 255, or 43%.
        int color = ColorUtils.withAlpha(Color.BLACK, brightness);
        backgroundImage.setColorFilter(color);

        ItemThemeSongView itemThemeSongView = findViewById(R.id.item_theme_song);
        itemThemeSongView.setColorAccent(accentColor);
        itemThemeSongView.setColorText(textColor);
        itemThemeSongView.setShowItems(true);
        itemThemeSongView.setOnListener(new ProgressCallback(7, this));

        // The view's own loading flag is set before the task is submitted, so the song preview
        // loader starts at most once per view.
        if (!itemThemeSongView.flag) {
            itemThemeSongView.flag = true;
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.execute(new ItemLoader(itemThemeSongView, 0));
            executor.shutdown();
        }

        ImageButton playPauseBtn = findViewById(R.id.button_play_pause);
        // Every preview icon is tinted with the same textColor as the buttons and tabs.
        playPauseBtn.setColorFilter(textColor);
        ImageButton blurIcon = findViewById(R.id.icon_blur);
        blurIcon.setColorFilter(textColor);
        ImageButton brightIcon = findViewById(R.id.icon_bright);
        brightIcon.setColorFilter(textColor);
        ImageButton nextBtn = findViewById(R.id.button_skip_next);
        nextBtn.setColorFilter(textColor);
        ImageButton playlistBtn = findViewById(R.id.button_playlist);
        playlistBtn.setColorFilter(textColor);
        ImageButton otherBtn = findViewById(R.id.button_other);
        otherBtn.setColorFilter(textColor);
        ImageButton searchBtn = findViewById(R.id.button_search);
        searchBtn.setColorFilter(textColor);
        ImageButton logoBtn = findViewById(R.id.icon_logo);
        logoBtn.setColorFilter(textColor);

        MediaUtils.setNavigationBarTransparent(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written under the same keys onCreate reads, so rotation keeps the user's unsaved
        // adjustments.
        outState.putFloat("key_radius_blur", blurRadius);
        outState.putInt("key_bright", brightness);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int item_id = item.getItemId();
        // The up arrow closes the screen; the call still falls through to the superclass handler.
        if (item_id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Returns a mutable copy of the bitmap covered with black at the given alpha
    public static Bitmap overlayColor(Bitmap original, int level) {
        // The copy leaves the original untouched and is mutable ARGB_8888, which a Canvas needs to
        // draw into it.
        Bitmap result = original.copy(Bitmap.Config.ARGB_8888, true);
        int overlay = ColorUtils.withAlpha(Color.BLACK, level);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(overlay);
        Canvas canvas = new Canvas(result);
        // One filled rectangle covers the whole bitmap: level 0 leaves it unchanged and level 255
        // turns it fully black.
        canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }
}
