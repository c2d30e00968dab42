/*
 * Drives the rotate-style playback screen: a cover ImageSwitcher, title and artist text, the
 * inherited seek bar and a ViewPager2. onCreate binds every view, initializes the switcher and
 * seek bar, and gives play/pause, next and previous tinted oval ripples. It wires each button to a
 * RotateClickListener by action code and picks a zoom or slide page transformer by orientation.
 * The base class then drives the overrides: setPlaylist fills the adapter, onCoverLoaded swaps the
 * cover, refreshPlayState rewrites the text, icon and progress, then reports the current item id.
 * setFavoriteState and onStart keep the toggle buttons in step with PlayerQueue.
 */
package com.elrirel.musicplayer.activity;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ImageButton;

import java.util.ArrayList;

import unnamed.BackgroundCatalog;
import androidx.viewpager2.widget.ViewPager2.PageTransformer;
import unnamed.PageTransformerSlide;
import unnamed.PageTransformerZoom;
import unnamed.PlayerBaseActivity;
import unnamed.PlayerPagerAdapter;
import unnamed.PlayerQueue;
import unnamed.SettingsStore;
import unnamed.RotateClickListener;
import unnamed.ThemeColors;

public class ControlRotateActivity extends PlayerBaseActivity {
    public static final int DEFAULT_PAGE = 0;
    public ImageButton shuffleButton,
            repeatButton,
            playPauseButton,
            equalizerButton, favoriteButton;
    public TextView
            titleText,
            artistText;
    public ViewPager2 viewPager;
    public ImageSwitcher coverSwitcher;
    public PlayerPagerAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below; without it they all return
        // null.
        setContentView(R.layout.a_control_rotate);
        favoriteButton = findViewById(R.id.button_favorite);
        equalizerButton = findViewById(R.id.button_equalizer);
        titleText = findViewById(R.id.text_title);
        artistText = findViewById(R.id.text_artist);
        viewPager = findViewById(R.id.view_pager);
        // Disabling state saving stops ViewPager2 from restoring its own page on recreation.
        viewPager.setSaveEnabled(false);
        repeatButton = findViewById(R.id.button_repeat);
        shuffleButton = findViewById(R.id.button_shuffle);
        coverSwitcher = findViewById(R.id.image_switcher);
        playPauseButton = findViewById(R.id.button_play_pause);
        View lyricsButton = findViewById(R.id.button_lyrics);
        View nextButton = findViewById(R.id.button_skip_next);
        View prevButton = findViewById(R.id.button_skip_previous);
        initImageSwitcher(coverSwitcher);
        initSeekBar();
        // The same tinted oval ripple is built separately for each transport button, so each view
        // gets its own drawable instance from the catalog call.
        playPauseButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        // The action codes are read by RotateClickListener and follow the same numbering as the
        // default and oval screens, with play/pause as 0 and next as 7.
        playPauseButton.setOnClickListener(new RotateClickListener(this, 0));
        nextButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        nextButton.setOnClickListener(new RotateClickListener(this, 7));
        prevButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        prevButton.setOnClickListener(new RotateClickListener(this, 8));
        findViewById(R.id.button_random).setOnClickListener(new RotateClickListener(this, 9));
        findViewById(R.id.button_back).setOnClickListener(new RotateClickListener(this, 10));
        findViewById(R.id.button_add).setOnClickListener(new RotateClickListener(this, 11));
        equalizerButton.setOnClickListener(new RotateClickListener(this, 12));
        findViewById(R.id.button_playlist_play).setOnClickListener(new RotateClickListener(this, 1));
        repeatButton.setOnClickListener(new RotateClickListener(this, 2));
        // The repeat icon starts from the "repeat" int stored in SettingsStore, not from
        // PlayerQueue.
        updateRepeatButton(repeatButton, SettingsStore.getInstance(this).getInt("repeat"), false);
        shuffleButton.setOnClickListener(new RotateClickListener(this, 3));
        findViewById(R.id.button_other).setOnClickListener(new RotateClickListener(this, 4));
        lyricsButton.setOnClickListener(new RotateClickListener(this, 5));
        favoriteButton.setOnClickListener(new RotateClickListener(this, 6));
        PageTransformer transformer;
        // Orientation decides the transformer: zoom built with 8 in landscape, slide built with 12
        // in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            transformer = new PageTransformerZoom(8);
        } else {
            transformer = new PageTransformerSlide(12);
        }
        viewPager.setPageTransformer(transformer);
        attachViewPager(viewPager);
        adapter = new PlayerPagerAdapter(this);
        // Set themeKey (3 here) before the adapter is attached, so the pager never binds pages
        // without it.
        adapter.themeKey = 3;
        viewPager.setAdapter(adapter);
    }

    @Override
    public final void onCoverLoaded(BitmapDrawable cover) {
        coverSwitcher.setImageDrawable(cover);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // These buttons are refreshed on each start, so equalizer or shuffle changes made while
        // away are shown on return.
        setButtonActive(equalizerButton, PlayerQueue.getInstance(this).equalizerEnabled);
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }

    @Override
    public final void setPlaylist(ArrayList playlist) {
        adapter.setItems(playlist);
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        // currentSong is read after the super call and must be non-null, because title and artist
        // are read from it without a check.
        titleText.setText(currentSong.title);
        artistText.setText(currentSong.artist);
        PlayerQueue queue = PlayerQueue.getInstance(this);
        updateProgress(resetProgress);
        resetProgress = false;
        // Selecting the title while playing lets a marquee-ellipsized TextView scroll. It is
        // deselected when paused.
        if (queue.playing) {
            titleText.setSelected(true);
            playPauseButton.setImageResource(R.drawable.ic_ct_pause);
        } else {
            titleText.setSelected(false);
            playPauseButton.setImageResource(R.drawable.ic_ct_play);
        }
        // The current item id is baseItemId plus the page index; for example, 500 plus page 4
        // gives 504. It is reported after every play-state refresh.
        updateCurrentItem(adapter.baseItemId + viewPager.getCurrentItem());
    }

    @Override
    public final void refreshShuffleState() {
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }

    @Override
    public final void setFavoriteState(boolean favorite) {
        setButtonActive(favoriteButton, favorite);
    }
}
