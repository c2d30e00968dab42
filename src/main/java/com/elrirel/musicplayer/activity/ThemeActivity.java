/*
 * Previews and saves the app's color theme and background. onCreate builds a static preview (tabs,
 * progress bar, song item), starts background loaders and applies the stored theme. Selections
 * arrive through onThemeSelected, the ThemeSelectionListener callback, and through selectTheme.
 * Both go through applyTheme, which only fills textColor, accentColor and backgroundColor and the
 * swatch marks, so updateColors and updateBackground must run afterwards to repaint the preview.
 * saveTheme writes the theme and background index to the session preferences and sets resultCode
 * to RESULT_OK, which the up button returns. Entries flagged custom do not save; they open a
 * loading dialog while the AdLoader fetches an interstitial.
 */
package com.elrirel.musicplayer.activity;


import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.ImageRadiusView;
import com.elrirel.musicplayer.view.ItemThemeSongView;
import com.elrirel.musicplayer.view.ProgressBarOvalView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AdCallback;
import unnamed.AdLoader;
import unnamed.ConsentManager;
import unnamed.AdsInitializer;
import unnamed.BackPressHandler;
import unnamed.BackgroundCatalog;
import unnamed.MediaUtils;
import unnamed.BaseActivity;
import unnamed.CallbackWrapper;
import unnamed.ColorUtils;
import unnamed.ContextHelper;
import unnamed.DeferredAction;
import unnamed.DialogCancelListener;
import unnamed.ImageCache;
import unnamed.ItemLoader;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MediaUtils;
import unnamed.MatchFlags;
import unnamed.SessionRequest;
import unnamed.SettingsStore;
import unnamed.ThemeActivityListener;
import unnamed.ThemeAdapter;
import unnamed.ThemeClickListener;
import unnamed.ThemeEvent;
import unnamed.ThemeItem;
import unnamed.ThemeLoader;
import unnamed.ThemeSelectionListener;
import unnamed.ThemeColors;

public class ThemeActivity extends BaseActivity implements ThemeSelectionListener {
    public static final int DEFAULT_INDEX = 0;
    public LoadingDialog progressDialog;
    /**
     * themeIndex mirrors the last value passed to applyTheme, and backgroundIndex holds the last
     * background choice; these two are exactly what saveTheme persists. A backgroundIndex of -1,
     * or of 101 or more, takes the cached-bitmap path in updateBackground.
     */
    public int themeIndex, backgroundIndex;
    public Toolbar toolbar;
    public ImageView selectImage0, selectImage1, selectImage2, selectImage3, selectImage4, backgroundImage;
    public RecyclerView recyclerView;
    public ThemeAdapter themeAdapter;
    public TabLayout tabLayout;
    public ProgressBarOvalView progressBar;
    public View miniContent;
    public ImageRadiusView colorView0, colorView1, colorView2, colorView3, colorView4;
    public ViewGroup phoneContent;
    public CoordinatorLayout contentLayout;
    /**
     * defaultColor holds color_bg_1 from onCreate and is one input of the mini panel blend in
     * updateColors; the other three are overwritten by every applyTheme call.
     */
    public int defaultColor = 0, textColor, accentColor, backgroundColor;
    /**
     * Copied from the last entry chosen in onThemeSelected; while it is true, selectTheme changes
     * colors without persisting them.
     */
    public boolean isCustomBackground;
    /**
     * Starts as RESULT_CANCELED and becomes RESULT_OK once saveTheme has run; onSaveInstanceState
     * carries it across recreation.
     */
    public int resultCode = DEFAULT_RESULT_CODE;
    private static final int DEFAULT_RESULT_CODE = RESULT_CANCELED;
    public static final int defaultResultCode = DEFAULT_RESULT_CODE;
    public AdLoader adLoader;

    public final BackPressHandler backCallback = new BackPressHandler(this, 7);

    /**
     * Both launchers are registered as field initializers, which meets the AndroidX rule that
     * registerForActivityResult is called before the activity reaches STARTED. Image picker
     * results go to a ThemeActivityListener.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForResult(
            new CallbackWrapper(19, this),
            new ActivityResultContracts.StartActivityForResult()
    );

    public final ActivityResultLauncher<Intent> pickImageLauncher = registerForResult(
            new ThemeActivityListener(this),
            new ActivityResultContracts.StartActivityForResult()
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Ad setup runs first, before the theme and layout are applied.
        AdsInitializer.initialize(this);

        SettingsStore settings = SettingsStore.get(this);
        int mTheme = settings.getThemeResId();
        // The stored style must be set before super.onCreate and setContentView so that inflated
        // views resolve their theme attributes from it.
        setTheme(mTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_theme);

        ItemThemeSongView item = findViewById(R.id.item_theme_song);
        defaultColor = getColor(R.color.color_bg_1);
        miniContent = findViewById(R.id.content_mini_ct);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar_oval);
        // A fixed 80 of 100 gives the preview bar a filled portion whose color updateColors can
        // show.
        progressBar.setMax(100);
        progressBar.setProgress(80);

        // Restoring the code means a theme saved before a configuration change is still reported
        // as RESULT_OK.
        if (null != savedInstanceState) {
            resultCode = savedInstanceState.getInt("key_result_code", DEFAULT_RESULT_CODE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        themeAdapter = new ThemeAdapter(this);
        recyclerView.setAdapter(themeAdapter);
        colorView0 = findViewById(R.id.item_color_0);
        colorView1 = findViewById(R.id.item_color_1);
        colorView2 = findViewById(R.id.item_color_2);
        colorView3 = findViewById(R.id.item_color_3);
        colorView4 = findViewById(R.id.item_color_4);
        tabLayout = findViewById(R.id.tab_layout);
        phoneContent = findViewById(R.id.content_phone);
        backgroundImage = findViewById(R.id.background_phone);
        contentLayout = findViewById(R.id.content_layout);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        selectImage0 = findViewById(R.id.image_select_0);
        selectImage0.setOnClickListener(new ThemeClickListener(this, 0));
        selectImage1 = findViewById(R.id.image_select_1);
        selectImage1.setOnClickListener(new ThemeClickListener(this, 1));
        selectImage2 = findViewById(R.id.image_select_2);
        selectImage2.setOnClickListener(new ThemeClickListener(this, 2));
        selectImage3 = findViewById(R.id.image_select_3);
        selectImage3.setOnClickListener(new ThemeClickListener(this, 3));
        selectImage4 = findViewById(R.id.image_select_4);
        selectImage4.setOnClickListener(new ThemeClickListener(this, 4));

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.songs)), 0);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.playlists)), 1);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.albums)), 2);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.artists)), 3);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.folders)), 4);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.genres)), 5);
        // The tabs only illustrate the colors, so their views are made non-clickable; getTabAt is
        // null-checked even though all six tabs were just added.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setClickable(false);
            }
        }

        // backgroundIndex is read before applyTheme, and applyTheme never changes it.
        backgroundIndex = settings.getBackgroundIndex();
        applyTheme(settings.getInt("theme"));

        item.setOnListener(new ThemeActivityListener(this));
        // The item's flag keeps this view's ItemLoader from being started more than once.
        if (!item.flag) {
            item.flag = true;
            // Calling shutdown right after execute lets the queued task finish while refusing new
            // work, so the pool's threads end once it is done.
            ExecutorService itemExecutor = Executors.newCachedThreadPool();
            itemExecutor.execute(new ItemLoader(item, 0));
            itemExecutor.shutdown();
        }

        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new ThemeLoader(this, 1));
        executor.shutdown();

        // The loader gets this activity as both host and listener; onThemeSelected later casts the
        // listener back to ThemeActivity to call hideDialog.
        AdLoader loader = new AdLoader();
        loader.activity = this;
        loader.listener = this;
        adLoader = loader;
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        MediaUtils.setNavigationBarTransparent(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("key_result_code", resultCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up returns resultCode: RESULT_CANCELED unless saveTheme ran on this screen, including
        // before a recreation.
        if (item.getItemId() == android.R.id.home){
            setResult(resultCode);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This is the same ThemeColors cache reset that applyTheme begins with, repeated whenever
        // the screen is paused.
        ThemeColors.accentColorCache = -1;
        ThemeColors.backgroundColorCache = -1;
        ThemeColors.defaultColorCache = -1;
    }

    @Override
    public final void onThemeEvent(ThemeEvent event) {
    }

    public final void saveTheme(){
        // "theme" is the key onCreate passes to settings.getInt on the next start. apply() updates
        // the in-memory preferences at once and writes them to disk in the background.
        resultCode = RESULT_OK;
        SettingsStore settings = SettingsStore.get(this);
        SharedPreferences pref = settings.preferences;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("theme", themeIndex);
        editor.putInt("index_background", backgroundIndex);
        editor.apply();
    }

    public final void applyTheme(int index){
        ThemeColors.accentColorCache = -1;
        ThemeColors.backgroundColorCache = -1;
        ThemeColors.defaultColorCache = -1;
        themeIndex = index;
        // All five marks are cleared first, so exactly one swatch shows ic_color_select after the
        // switch.
        selectImage0.setImageDrawable(null);
        selectImage1.setImageDrawable(null);
        selectImage2.setImageDrawable(null);
        selectImage3.setImageDrawable(null);
        selectImage4.setImageDrawable(null);

        // Indices 1 to 4 pick their own palette. Anything else, including 0 or a negative value,
        // falls to default and uses palette 0 with swatch 0 marked. For example, applyTheme(2)
        // sets text_2, accent_2 and color_bg_2, marks selectImage2 and animates colorView2 with
        // anim_in.
        switch (index){
            case 1:
                textColor = getColor(R.color.text_1);
                accentColor = getColor(R.color.accent_1);
                backgroundColor = getColor(R.color.color_bg_1);
                selectImage1.setImageResource(R.drawable.ic_color_select);
                colorView1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_in));
                break;

            case 2:
                textColor = getColor(R.color.text_2);
                accentColor = getColor(R.color.accent_2);
                backgroundColor = getColor(R.color.color_bg_2);
                selectImage2.setImageResource(R.drawable.ic_color_select);
                colorView2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_in));
                break;

            case 3:
                textColor = getColor(R.color.text_3);
                accentColor = getColor(R.color.accent_3);
                backgroundColor = getColor(R.color.color_bg_3);
                selectImage3.setImageResource(R.drawable.ic_color_select);
                colorView3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_in));
                break;

            case 4:
                textColor = getColor(R.color.text_4);
                accentColor = getColor(R.color.accent_4);
                backgroundColor = getColor(R.color.color_bg_4);
                selectImage4.setImageResource(R.drawable.ic_color_select);
                colorView4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_in));
                break;

            default:
                textColor = getColor(R.color.text_0);
                accentColor = getColor(R.color.accent_0);
                backgroundColor = getColor(R.color.color_bg_0);
                selectImage0.setImageResource(R.drawable.ic_color_select);
                colorView0.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_in));
                break;
        }
        // Themes 3 and above use light system bar appearance
        Window window = getWindow();
        boolean lightBars = index >= 3;
        View decorView = window.getDecorView();
        // The status and navigation bars receive the same light flag.
        WindowInsetsControllerCompat insetsHelper = new WindowInsetsControllerCompat(window, decorView);
        insetsHelper.setAppearanceLightStatusBars(lightBars);
        insetsHelper.setAppearanceLightNavigationBars(lightBars);
    }

    public final void updateColors(){
        // Reads the color fields that applyTheme sets, so it must run after it. The whole phone
        // preview subtree is recolored before the tabs, progress bar and toolbar.
        updateItemColors(phoneContent);
        tabLayout.setTabTextColors(textColor, accentColor);
        tabLayout.setSelectedTabIndicatorColor(accentColor);
        progressBar.setColor(accentColor);
        // The mini panel is tinted with ColorUtils.blend of defaultColor (color_bg_1), 0.6 and the
        // current backgroundColor.
        Drawable drawable = BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_theme_mini_ct,
                ColorUtils.blend(defaultColor, 0.6f, backgroundColor));
        miniContent.setBackground(drawable);

        ActionBar actionBar = getSupportActionBar();
        // The title and the tinted back arrow are set only when a support action bar exists, which
        // setSupportActionBar in onCreate provides.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.themes));
            toolbar.setTitleTextColor(textColor);

            Drawable back_drawable = BackgroundCatalog.getTintedDrawable(this, R.drawable.ic_back, textColor);
            // If no tinted drawable comes back, the previous up indicator is kept.
            if (back_drawable != null){
                actionBar.setHomeAsUpIndicator(back_drawable);
            }
        }
    }

    /**
     * Walks the tree depth first. ItemThemeSongView is tested before the generic ViewGroup branch,
     * so it gets accent and text colors plus bindItems. Other groups are recursed, TextView and
     * its subclasses such as Button take textColor, and the app's ImageButton gets a textColor
     * filter. Any other view is left unchanged.
     */
    public final void updateItemColors(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        if (childCount > 0){
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ItemThemeSongView){
                    ((ItemThemeSongView) child).setColorAccent(accentColor);
                    ((ItemThemeSongView) child).setColorText(textColor);
                    ((ItemThemeSongView) child).bindItems();
                } else if (child instanceof ViewGroup){
                    updateItemColors((ViewGroup) child);
                } else if (child instanceof TextView){
                    ((TextView) child).setTextColor(textColor);
                } else if (child instanceof ImageButton){
                    ((ImageButton) child).setColorFilter(textColor);
                }
            }
        }
    }

    public final void updateBackground(){
        // Any index other than -1 that is below 101 is treated as a catalog resource and applied
        // to both the preview image and the screen layout. -1 and indices of 101 or more use a
        // bitmap looked up under ContextHelper's background key.
        if (backgroundIndex != -1 && backgroundIndex < 101){
            try {
                int resId = MediaUtils.getBackgroundResource(backgroundIndex);
                // The image drawable is cleared so that a bitmap set earlier by the other branch
                // does not cover the resource background.
                backgroundImage.setImageDrawable(null);
                backgroundImage.setBackgroundResource(resId);
                contentLayout.setBackgroundResource(resId);
            } catch (Exception e){
                Logger.logError(e);
            }

        } else {
            String key = ContextHelper.getBackgroundKey(this);
            Bitmap bitmap = ImageCache.instance.getBackground(key);
            if (bitmap != null){
                backgroundImage.setImageBitmap(bitmap);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                contentLayout.setBackground(drawable);

            } else {
                // On a cache miss, each of the two views gets its own DeferredAction with the
                // current index, run on a pool that is shut down right after.
                ExecutorService executor = Executors.newCachedThreadPool();
                executor.execute(new DeferredAction(backgroundImage, backgroundIndex));
                executor.execute(new DeferredAction(contentLayout, backgroundIndex));
                executor.shutdown();
            }
        }
    }

    @Override
    public final void onThemeSelected(int position, int index) {
        // The item at index decides everything. Its backgroundIndex code selects one of three
        // paths, its themeIndex selects the palette, and its custom flag decides whether saving
        // waits.
        ThemeItem song = themeAdapter.items.get(index);
        boolean custom = song.custom;
        int theme = song.themeIndex;
        isCustomBackground = custom;
        int code = song.backgroundIndex;
        switch (code) {
            // -2 opens an image picker and returns at once; nothing is applied or saved here, and
            // the outcome arrives through pickImageLauncher.
            case -2:
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    Intent chooser = Intent.createChooser(intent, "Select Image");

                    boolean emptyList;
                    // From Android 13 the query takes its flags from MatchFlags, and older
                    // versions use MATCH_DEFAULT_ONLY. If nothing resolves the ACTION_PICK
                    // chooser, an ACTION_GET_CONTENT chooser is launched instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        emptyList = getPackageManager().queryIntentActivities(chooser, MatchFlags.all()).isEmpty();
                    } else {
                        //noinspection deprecation
                        emptyList = getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
                    }

                    if (emptyList){
                        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
                        getContent.setType("image/*");
                        chooser = Intent.createChooser(getContent, "Select Image");
                    }
                    pickImageLauncher.launch(chooser, null);
                } catch (Exception e) {
                    Logger.logError(e);
                }
                return;

            case -1:
                // -1 empties the memory cache so updateBackground cannot reuse an earlier bitmap,
                // clears the adapter selection, then applies and saves immediately. applyTheme
                // must come before updateColors, and backgroundIndex must be set before
                // updateBackground, which branches on it.
                ImageCache.instance.memoryCache.evictAll();
                themeAdapter.selectedValue = -1;
                themeAdapter.update();
                applyTheme(theme);
                backgroundIndex = -1;
                updateColors();
                updateBackground();
                saveTheme();
                return;

            default:
                // Any other code becomes both the adapter selection and backgroundIndex. Codes of
                // 101 or more take the bitmap path, so the memory cache is emptied first. For
                // example, code 5 uses catalog resource 5 and leaves the cache alone, while code
                // 120 evicts the cache and then loads by key.
                themeAdapter.selectedValue = code;
                themeAdapter.update();
                applyTheme(theme);
                backgroundIndex = code;
                if (code >= 101) ImageCache.instance.memoryCache.evictAll();
                updateColors();
                updateBackground();

                // Custom entries apply colors and background, but nothing is saved here; a dialog
                // opens instead. The progressDialog null check stops a second tap from opening
                // another dialog.
                if (song.custom){
                    if (progressDialog == null) {
                        boolean isAdReady = adLoader.interstitialAd != null;
                        LoadingDialog dialog = new LoadingDialog(this, R.style.Theme_Dialog);
                        // adReady tells the dialog whether the loader already holds an
                        // interstitial.
                        dialog.adReady = isAdReady;
                        progressDialog = dialog;
                        dialog.listener = new SessionRequest(15, this);
                        dialog.setOnCancelListener(new DialogCancelListener(2, this));
                        progressDialog.show();

                        AdLoader loader = adLoader;
                        Activity activity = (ThemeActivity) loader.activity;
                        // An interstitial that is already loaded needs no new request. Otherwise a
                        // request starts only when none is in flight and the activity is still
                        // alive. Without ad consent, hideDialog marks the dialog as failed
                        // instead. isLoading is set before InterstitialAd.load so that later calls do
                        // not start a second request.
                        if (loader.interstitialAd != null) {
                            return;
                        }
                        if (!loader.isLoading && !activity.isFinishing() && !activity.isDestroyed()) {
                            if (!((ConsentInformation) ConsentManager.getInstance(activity).consentInfo).canRequestAds()) {
                                ((ThemeActivity) loader.listener).hideDialog();
                                return;
                            }
                            loader.isLoading = true;
                            InterstitialAd.load(new AdRequest.Builder().build(), new AdCallback(1, loader));
                        }
                    }

                } else {
                    // Non-custom entries are persisted at once.
                    saveTheme();
                }
        }
    }

    /**
     * Unlike onThemeSelected, this changes only the color fields and swatch marks and does not
     * call updateColors. Saving is skipped while the current entry is custom.
     */
    public final void selectTheme(int theme) {
        applyTheme(theme);
        if (!isCustomBackground) saveTheme();
    }

    // Marks the ad as unavailable and updates the dialog's views accordingly
    public final void hideDialog() {
        // Does nothing if no dialog was created. The action view becomes INVISIBLE and keeps its
        // layout space, while the progress view becomes GONE and gives its space up.
        LoadingDialog dialog = progressDialog;
        if (dialog != null){
            dialog.adFailed = true;
            dialog.adReady = false;
            View actionView = dialog.actionView;
            if (actionView != null) {
                actionView.setVisibility(View.INVISIBLE);
            }
            View progressView = dialog.progressView;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }
}
