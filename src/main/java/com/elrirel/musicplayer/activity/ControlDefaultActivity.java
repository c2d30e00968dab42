/*
 * Drives the default playback screen, which shows a cover ImageSwitcher, title and artist text,
 * and a zooming ViewPager2. onCreate binds every view, gives the three transport buttons tinted
 * oval ripples, and wires each button to a DefaultClickListener by integer action code. After
 * that, the base class pushes updates through the overrides: setPlaylist fills the adapter,
 * onCoverLoaded swaps the cover, refreshPlayState rewrites the text, progress and play/pause icon
 * from PlayerQueue, and setFavoriteState toggles the favorite button. onStart re-syncs the
 * equalizer and shuffle buttons every time the screen becomes visible.
 */
package com.elrirel.musicplayer.activity;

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
import unnamed.DefaultClickListener;
import unnamed.PageTransformerZoom;
import unnamed.PlayerBaseActivity;
import unnamed.PlayerPagerAdapter;
import unnamed.PlayerQueue;
import unnamed.ThemeColors;

public class ControlDefaultActivity extends PlayerBaseActivity {
    public static final int DEFAULT_PAGE = 0;
    public ImageButton
            shuffleButton,
            repeatButton,
            playPauseButton,
            equalizerButton,
            favoriteButton;
    public TextView
            titleText,
            artistText;
    public ViewPager2 viewPager;
    public ImageSwitcher coverSwitcher;
    public PlayerPagerAdapter adapter;

    @Override
    public final void onCoverLoaded(BitmapDrawable cover) {
        // The cover goes straight into the ImageSwitcher that initImageSwitcher prepared in
        // onCreate.
        coverSwitcher.setImageDrawable(cover);
    }

    @Override
    public final void setPlaylist(ArrayList playlist) {
        adapter.setItems(playlist);
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        // currentSong is read after super.refreshPlayState(), so it reflects any change made
        // there. It must be non-null, because its fields are dereferenced directly.
        titleText.setText(currentSong.title);
        artistText.setText(currentSong.artist);
        PlayerQueue queue = PlayerQueue.getInstance(this);
        updateProgress(resetProgress);
        resetProgress = false;
        // Selecting the title while playing drives TextView marquee scrolling when the title
        // ellipsizes as a marquee. Deselecting it on pause stops the scroll.
        if (queue.playing) {
            titleText.setSelected(true);
            playPauseButton.setImageResource(R.drawable.ic_ct_pause);
        } else {
            titleText.setSelected(false);
            playPauseButton.setImageResource(R.drawable.ic_ct_play);
        }
    }

    @Override
    public final void refreshShuffleState() {
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }

    @Override
    public final void setFavoriteState(boolean favorite) {
        setButtonActive(favoriteButton, favorite);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_control_default);
        favoriteButton = findViewById(R.id.button_favorite);
        equalizerButton = findViewById(R.id.button_equalizer);
        titleText = findViewById(R.id.text_title);
        artistText = findViewById(R.id.text_artist);
        viewPager = findViewById(R.id.view_pager);
        // With saving disabled, ViewPager2 does not save or restore its own state, such as the
        // current page, across activity recreation.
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
        // Only play/pause, next and previous get an oval ripple background tinted with the theme's
        // ripple color. The other buttons keep the backgrounds from the layout.
        playPauseButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        // These action codes belong to DefaultClickListener. The same button can carry a different
        // code on another control screen; for example, next is 7 here but 5 on the classic screen.
        playPauseButton.setOnClickListener(new DefaultClickListener(this, 0));
        nextButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        nextButton.setOnClickListener(new DefaultClickListener(this, 7));
        prevButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.getRippleColor(this)));
        prevButton.setOnClickListener(new DefaultClickListener(this, 8));
        findViewById(R.id.button_random).setOnClickListener(new DefaultClickListener(this, 9));
        findViewById(R.id.button_back).setOnClickListener(new DefaultClickListener(this, 10));
        findViewById(R.id.button_add).setOnClickListener(new DefaultClickListener(this, 11));
        equalizerButton.setOnClickListener(new DefaultClickListener(this, 12));
        findViewById(R.id.button_playlist_play).setOnClickListener(new DefaultClickListener(this, 1));
        repeatButton.setOnClickListener(new DefaultClickListener(this, 2));
        // On this screen the first repeat icon is taken from PlayerQueue.repeat rather than from
        // the stored "repeat" preference.
        updateRepeatButton(repeatButton, PlayerQueue.getInstance(this).repeatMode, false);
        shuffleButton.setOnClickListener(new DefaultClickListener(this, 3));
        findViewById(R.id.button_other).setOnClickListener(new DefaultClickListener(this, 4));
        lyricsButton.setOnClickListener(new DefaultClickListener(this, 5));
        favoriteButton.setOnClickListener(new DefaultClickListener(this, 6));
        // The zoom transformer is applied in both orientations.
        viewPager.setPageTransformer(new PageTransformerZoom(8));
        attachViewPager(viewPager);
        adapter = new PlayerPagerAdapter(this);
        // Each control screen gives the shared adapter type its own themeKey (1 here). It is set
        // before the adapter is attached to the pager.
        adapter.themeKey = 1;
        viewPager.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Running in onStart means equalizer and shuffle changes made elsewhere show up each time
        // the screen returns to view.
        setButtonActive(equalizerButton, PlayerQueue.getInstance(this).equalizerEnabled);
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }
}
