/*
 * A music-player screen that binds its control buttons to ControlClickListener instances and shows
 * songs in a ViewPager2 fed by PlayerPagerAdapter. Each button is told apart by an integer action
 * code. onCreate binds the views, sets up the seek bar and listeners, and only then installs the
 * adapter. After that, the base class pushes state in through setPlaylist, refreshPlayState,
 * setFavoriteState and refreshShuffleState. Shuffle state comes from the PlayerQueue singleton,
 * while the initial repeat icon comes from the stored "repeat" preference.
 */
package com.elrirel.musicplayer.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ImageButton;

import java.util.ArrayList;

import unnamed.ControlClickListener;
import unnamed.PlayerPagerAdapter;
import unnamed.SettingsStore;
import unnamed.ThemeColors;
import unnamed.BackgroundCatalog;
import unnamed.PlayerQueue;
import unnamed.PlayerBaseActivity;

public class ControlSwipeActivity extends PlayerBaseActivity {
    public static final int initialPosition = 0;

    public PlayerPagerAdapter adapter;
    public ViewPager2 pager;
    public ImageButton repeatButton, shuffleButton, favoriteButton, playPauseButton;
    public TextView titleView, artistView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_control_swipe);
        customControls = true;
        favoriteButton = findViewById(R.id.button_favorite);
        titleView = findViewById(R.id.text_title);
        artistView = findViewById(R.id.text_artist);
        pager = findViewById(R.id.view_pager);
        // Turning off state saving means the pager does not restore its own current page when the
        // activity is recreated.
        pager.setSaveEnabled(false);
        repeatButton = findViewById(R.id.button_repeat);
        shuffleButton = findViewById(R.id.button_shuffle);
        playPauseButton = findViewById(R.id.button_play_pause);
        ImageButton lyricsButton = findViewById(R.id.button_lyrics);

        initSeekBar();
        // initSeekBar can leave abSeekBar null, so it is checked before the progress ratio is
        // set.
        if (abSeekBar != null) {
            abSeekBar.setRatioYProgress(0.5f);
        }
        playPauseButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval,
                ThemeColors.getForegroundColor(this)));
        // The second argument picks the action the shared listener runs; codes 0 to 9 are each
        // used once on this screen.
        playPauseButton.setOnClickListener(new ControlClickListener(this, 0));
        findViewById(R.id.button_random).setOnClickListener(new ControlClickListener(this, 1));
        findViewById(R.id.button_back).setOnClickListener(new ControlClickListener(this, 2));
        // add
        findViewById(R.id.button_add).setOnClickListener(new ControlClickListener(this, 3));
        // playlist
        findViewById(R.id.button_playlist_play).setOnClickListener(new ControlClickListener(this, 4));
        // Repeat
        repeatButton.setOnClickListener(new ControlClickListener(this, 5));
        // The repeat icon starts from the saved "repeat" preference, not from PlayerQueue.
        updateRepeatButton(repeatButton, SettingsStore.getInstance(this).getInt("repeat"), false);
        shuffleButton.setOnClickListener(new ControlClickListener(this, 6));
        findViewById(R.id.button_other).setOnClickListener(new ControlClickListener(this, 7));
        lyricsButton.setOnClickListener(new ControlClickListener(this, 8));
        favoriteButton.setOnClickListener(new ControlClickListener(this, 9));

        // The pager is configured by the base class before the adapter is attached.
        attachViewPager(pager);

        adapter = new PlayerPagerAdapter(this);
        // themeKey is set before setAdapter so the adapter already knows it when the pager first
        // asks for pages.
        adapter.themeKey = 4;
        pager.setAdapter(adapter);
    }

    @Override
    public final void onCoverLoaded(BitmapDrawable drawable) {
    }

    @Override
    public final void setFavoriteState(boolean favorite) {
        setButtonActive(favoriteButton, favorite);
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        // currentSong is read only after super.refreshPlayState, which runs first.
        titleView.setText(currentSong.title);
        artistView.setText(currentSong.artist);
        PlayerQueue player = PlayerQueue.getInstance(this);
        // Unlike the other player screens, this one always passes true regardless of resetProgress,
        // then clears the flag.
        updateProgress(true);
        resetProgress = false;
        if (player.playing) {
            // The title is selected only while playing, so a marquee-styled TextView scrolls only
            // during playback.
            titleView.setSelected(true);
            playPauseButton.setImageResource(R.drawable.ic_ct_pause);
        } else {
            titleView.setSelected(false);
            playPauseButton.setImageResource(R.drawable.ic_ct_play);
        }
    }

    @Override
    public final void setPlaylist(ArrayList playlist) {
        adapter.setItems(playlist);
    }

    @Override
    public final void onStart() {
        super.onStart();
        PlayerQueue player = PlayerQueue.getInstance(this);
        // The shuffle icon is re-read on every start because shuffle may have changed while the
        // screen was hidden.
        updateShuffleButton(shuffleButton, player.shuffle, false);
    }

    @Override
    public final void refreshShuffleState() {
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }
}
