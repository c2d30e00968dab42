/*
 * Lets the user choose one of eight player control styles, numbered 0 to 7, and tells the caller
 * whether the choice changed. onCreate sets up the toolbar and paints the screen background from
 * the stored background index and color theme. It then reads the stored "theme_control" value into
 * both currentTheme and initialTheme, marks that style, and gives each item a
 * ThemePlayerClickListener carrying the item's number. updateSelection only adds a mark and
 * clearSelection only removes them all, so moving the mark takes both calls, clear first. The up
 * button returns RESULT_OK only when currentTheme differs from the starting value.
 */
package com.elrirel.musicplayer.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ItemThemeView;

import androidx.appcompat.app.ActionBar;
import unnamed.BackPressHandler;
import unnamed.BackgroundCatalog;
import unnamed.PlayerBaseActivity;
import unnamed.SettingsStore;
import unnamed.ThemePlayerClickListener;
import unnamed.ThemeColors;

public class ThemePlayerActivity extends PlayerBaseActivity {
    /**
     * initialTheme keeps the value read in onCreate, and currentTheme is compared against it when
     * leaving through the up button.
     */
    public int currentTheme, initialTheme;
    public ImageView selectDefault, selectSwipe, selectSeekOval, selectRotate, selectBalloon,
            selectClassic, selectCassette, selectVinyl;
    /**
     * 0 equals Activity.RESULT_CANCELED, so it serves as the unchanged result in
     * onOptionsItemSelected.
     */
    public static final int DEFAULT_SELECTION = 0;
    public final BackPressHandler backCallback = new BackPressHandler(this, 8);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_theme_player);

        selectDefault = findViewById(R.id.select_default);
        selectSwipe = findViewById(R.id.select_swipe);
        selectSeekOval = findViewById(R.id.select_seek_oval);
        selectRotate = findViewById(R.id.select_rotate);
        selectBalloon = findViewById(R.id.select_balloon);
        selectClassic = findViewById(R.id.select_classic);
        selectCassette = findViewById(R.id.select_cassette);
        selectVinyl = findViewById(R.id.select_vinyl);

        // Only the title takes the theme text color; the back icon comes from
        // BackgroundCatalog.getDrawable without a tint.
        int textColor = ThemeColors.getTextColor(this);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.player_theme));
            toolbar.setTitleTextColor(textColor);

            Drawable backDrawable = BackgroundCatalog.getDrawable(this, R.drawable.ic_back);
            if (backDrawable != null){
                actionBar.setHomeAsUpIndicator(backDrawable);
            }
        }

        SettingsStore settings = SettingsStore.get(this);
        int backgroundIndex = settings.getBackgroundIndex();
        int mTheme = settings.getInt("theme");
        View contentLayout = findViewById(R.id.content_layout);
        // The background is chosen from both the stored background index and the stored color
        // theme.
        applyBackground(contentLayout, backgroundIndex, mTheme);

        int theme = settings.getInt("theme_control");
        currentTheme = theme;
        initialTheme = theme;
        // Both fields start equal, so leaving without a change reports the unchanged result.
        updateSelection(theme);

        ItemThemeView itemDefault = findViewById(R.id.item_default);
        // Each listener's number matches the updateSelection case for the same row: 0 default, 1
        // swipe, 2 seek oval, 3 rotate, 4 balloon, 5 classic, 6 cassette, 7 vinyl.
        itemDefault.setOnClickListener(new ThemePlayerClickListener(this, 0));

        ItemThemeView itemSwipe = findViewById(R.id.item_swipe);
        itemSwipe.setOnClickListener(new ThemePlayerClickListener(this, 1));

        ItemThemeView itemOval = findViewById(R.id.item_seek_oval);
        itemOval.setOnClickListener(new ThemePlayerClickListener(this, 2));

        ItemThemeView itemRotate = findViewById(R.id.item_rotate);
        itemRotate.setOnClickListener(new ThemePlayerClickListener(this, 3));

        ItemThemeView itemBalloon = findViewById(R.id.item_balloon);
        itemBalloon.setOnClickListener(new ThemePlayerClickListener(this, 4));

        ItemThemeView itemClassic = findViewById(R.id.item_classic);
        itemClassic.setOnClickListener(new ThemePlayerClickListener(this, 5));

        ItemThemeView itemCassette = findViewById(R.id.item_cassette);
        itemCassette.setOnClickListener(new ThemePlayerClickListener(this, 6));

        ItemThemeView itemVinyl = findViewById(R.id.item_vinyl);
        itemVinyl.setOnClickListener(new ThemePlayerClickListener(this, 7));
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    public final void updateSelection(int index){
        // Values 1 to 7 mark their own row, and 0 or any out-of-range value marks the default row.
        // A mark is ic_select tinted with the accent color over a bg_select background. Marks set
        // earlier are not removed here.
        switch (index){
            case 1:
                selectSwipe.setImageResource(R.drawable.ic_select);
                selectSwipe.setColorFilter(ThemeColors.getAccentColor(this));
                selectSwipe.setBackgroundColor(getColor(R.color.bg_select));
                break;

            case 2:
                selectSeekOval.setImageResource(R.drawable.ic_select);
                selectSeekOval.setColorFilter(ThemeColors.getAccentColor(this));
                selectSeekOval.setBackgroundColor(getColor(R.color.bg_select));
                break;

            case 3:
                selectRotate.setImageResource(R.drawable.ic_select);
                selectRotate.setColorFilter(ThemeColors.getAccentColor(this));
                selectRotate.setBackgroundColor(getColor(R.color.bg_select));
                break;

            case 4:
                selectBalloon.setImageResource(R.drawable.ic_select);
                selectBalloon.setColorFilter(ThemeColors.getAccentColor(this));
                selectBalloon.setBackgroundColor(getColor(R.color.bg_select));
                break;

            case 5:
                selectClassic.setImageResource(R.drawable.ic_select);
                selectClassic.setColorFilter(ThemeColors.getAccentColor(this));
                selectClassic.setBackgroundColor(getColor(R.color.bg_select));
                break;

            case 6:
                selectCassette.setImageResource(R.drawable.ic_select);
                selectCassette.setColorFilter(ThemeColors.getAccentColor(this));
                selectCassette.setBackgroundColor(getColor(R.color.bg_select));
                break;

            case 7:
                selectVinyl.setImageResource(R.drawable.ic_select);
                selectVinyl.setColorFilter(ThemeColors.getAccentColor(this));
                selectVinyl.setBackgroundColor(getColor(R.color.bg_select));
                break;

            default:
                selectDefault.setImageResource(R.drawable.ic_select);
                selectDefault.setColorFilter(ThemeColors.getAccentColor(this));
                selectDefault.setBackgroundColor(getColor(R.color.bg_select));
                break;
        }
    }

    public final void clearSelection(){
        // Removes the image and background from all eight marks, undoing what updateSelection
        // draws, whichever row was marked.
        selectSwipe.setImageDrawable(null);
        selectSwipe.setBackground(null);
        selectSeekOval.setImageDrawable(null);
        selectSeekOval.setBackground(null);
        selectRotate.setImageDrawable(null);
        selectRotate.setBackground(null);
        selectDefault.setImageDrawable(null);
        selectDefault.setBackground(null);
        selectBalloon.setImageDrawable(null);
        selectBalloon.setBackground(null);
        selectClassic.setImageDrawable(null);
        selectClassic.setBackground(null);
        selectCassette.setImageDrawable(null);
        selectCassette.setBackground(null);
        selectVinyl.setImageDrawable(null);
        selectVinyl.setBackground(null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // Up reports RESULT_OK if a different style is now current, otherwise the cancelled
            // code, and then finishes.
            if (currentTheme != initialTheme){
                setResult(RESULT_OK);
            } else {
                setResult(DEFAULT_SELECTION);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
