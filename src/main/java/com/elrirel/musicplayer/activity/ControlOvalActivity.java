/*
 * Drives the oval-style playback screen: a cover ImageSwitcher above a ViewPager2 whose pages may
 * include lyrics. onCreate binds the views, turns on the inherited ovalStyle flag, gives the
 * transport buttons oval ripples and wires every button to an OvalClickListener by action code. It
 * also picks a zoom or slide transformer by orientation. The base class then calls the overrides
 * to refresh playlist, cover, play state, favorite and shuffle. Each play-state refresh also
 * reports the current pager item id through updateCurrentItem, and onResumeLyrics uses the same id
 * to find the visible page's fragment and refresh it.
 */
package com.elrirel.musicplayer.activity;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;

import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ImageButton;

import java.util.ArrayList;

import unnamed.BackgroundCatalog;
import unnamed.LyricsFragment;
import unnamed.OvalClickListener;
import androidx.viewpager2.widget.ViewPager2.PageTransformer;
import unnamed.PageTransformerSlide;
import unnamed.PageTransformerZoom;
import unnamed.PlayerBaseActivity;
import unnamed.PlayerPagerAdapter;
import unnamed.PlayerQueue;
import unnamed.SettingsStore;
import unnamed.ThemeColors;
import androidx.fragment.app.Fragment;

public class ControlOvalActivity extends PlayerBaseActivity {
    public static final int DEFAULT_PAGE = 0;
    public ImageButton shuffleButton,
            repeatButton,
            playPauseButton,
            equalizerButton,
            favoriteButton;
    public ViewPager2 viewPager;
    public ImageSwitcher coverSwitcher;
    public PlayerPagerAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_control_oval);
        favoriteButton = findViewById(R.id.button_favorite);
        equalizerButton = findViewById(R.id.button_equalizer);
        viewPager = findViewById(R.id.view_pager);
        // The pager's own state is not saved, so after recreation its page position is not
        // restored by the view itself.
        viewPager.setSaveEnabled(false);
        repeatButton = findViewById(R.id.button_repeat);
        shuffleButton = findViewById(R.id.button_shuffle);
        coverSwitcher = findViewById(R.id.image_switcher);
        playPauseButton = findViewById(R.id.button_play_pause);
        View lyricsButton = findViewById(R.id.button_lyrics);
        View nextButton = findViewById(R.id.button_skip_next);
        View prevButton = findViewById(R.id.button_skip_previous);
        initImageSwitcher(coverSwitcher);
        // The inherited ovalStyle flag is set after the image switcher is initialized and before
        // any listeners are wired.
        ovalStyle = true;
        playPauseButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        // OvalClickListener reads these codes. Play/pause is 0, and the numbering matches the
        // default and rotate screens.
        playPauseButton.setOnClickListener(new OvalClickListener(this, 0));
        nextButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        nextButton.setOnClickListener(new OvalClickListener(this, 7));
        prevButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        prevButton.setOnClickListener(new OvalClickListener(this, 8));
        findViewById(R.id.button_random).setOnClickListener(new OvalClickListener(this, 9));
        findViewById(R.id.button_back).setOnClickListener(new OvalClickListener(this, 10));
        findViewById(R.id.button_add).setOnClickListener(new OvalClickListener(this, 11));
        equalizerButton.setOnClickListener(new OvalClickListener(this, 12));
        findViewById(R.id.button_playlist_play).setOnClickListener(new OvalClickListener(this, 1));
        repeatButton.setOnClickListener(new OvalClickListener(this, 2));
        // The first repeat icon comes from the persisted "repeat" preference, read once here.
        // Later changes go through the listener.
        updateRepeatButton(repeatButton, SettingsStore.getInstance(this).getInt("repeat"), false);
        shuffleButton.setOnClickListener(new OvalClickListener(this, 3));
        findViewById(R.id.button_other).setOnClickListener(new OvalClickListener(this, 4));
        lyricsButton.setOnClickListener(new OvalClickListener(this, 5));
        favoriteButton.setOnClickListener(new OvalClickListener(this, 6));
        PageTransformer transformer;
        // Landscape uses a zoom transformer built with 8; portrait uses a slide transformer built
        // with 12.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            transformer = new PageTransformerZoom(8);
        } else {
            transformer = new PageTransformerSlide(12);
        }
        viewPager.setPageTransformer(transformer);
        attachViewPager(viewPager);
        adapter = new PlayerPagerAdapter(this);
        // themeKey 2 tells this shared adapter type which screen it serves. It is set before the
        // adapter reaches the pager.
        adapter.themeKey = 2;
        viewPager.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Both buttons are re-synced from PlayerQueue on every start, because their state can
        // change while the screen is hidden.
        setButtonActive(equalizerButton, PlayerQueue.getInstance(this).equalizerEnabled);
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }

    @Override
    public final void setFavoriteState(boolean favorite) {
        setButtonActive(favoriteButton, favorite);
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        PlayerQueue queue = PlayerQueue.getInstance(this);
        // The reset flag is passed to updateProgress once and then cleared, so only the first
        // refresh after it is set resets progress.
        updateProgress(resetProgress);
        resetProgress = false;
        if (queue.playing) {
            playPauseButton.setImageResource(R.drawable.ic_ct_pause_2);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_ct_play_2);
        }
        // The item id is baseItemId plus the page index. For example, baseItemId 1000 on page 2
        // gives id 1002, which is passed to updateCurrentItem after the icon update.
        updateCurrentItem(adapter.baseItemId + viewPager.getCurrentItem());
    }

    @Override
    public final void refreshShuffleState() {
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }

    @Override
    public final void onResumeLyrics() {
        super.onResumeLyrics();
        // This uses the same id formula as refreshPlayState, so id 1002 looks up the tag "f1002".
        long id = adapter.baseItemId + viewPager.getCurrentItem();
        // pager fragments are tagged "f" + item id
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + id);
        // instanceof is false for null, so a lookup that finds nothing, or finds a page that is
        // not lyrics, is skipped.
        if (fragment instanceof LyricsFragment) {
            ((LyricsFragment) fragment).refresh();
        }
    }

    @Override
    public final void setPlaylist(ArrayList playlist) {
        adapter.setItems(playlist);
    }

    @Override
    public final void onCoverLoaded(BitmapDrawable cover) {
        // The cover is shown by the switcher that onCreate set up with initImageSwitcher.
        coverSwitcher.setImageDrawable(cover);
    }
}
