/*
 * Drives the classic-style playback screen. onCreate inflates the layout, wires each
 * ButtonClassicView to a ClassicClickListener that carries an integer action code, styles the
 * inherited seek bar, and attaches a ViewPager2 fed by a PlayerPagerAdapter. After that, the
 * inherited base class calls back into the overrides here to load a new playlist into the adapter,
 * redraw progress and the play/pause icon, recolor the favorite button and redraw shuffle. Play
 * and shuffle state come from the shared PlayerQueue singleton, and the repeat icon starts from
 * the stored "repeat" preference.
 */
package com.elrirel.musicplayer.activity;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ButtonClassicView;

import java.util.ArrayList;

import unnamed.ClassicClickListener;
import unnamed.PageTransformerZoom;
import unnamed.PlayerBaseActivity;
import unnamed.PlayerPagerAdapter;
import unnamed.PlayerQueue;
import unnamed.SettingsStore;

public class ControlClassicActivity extends PlayerBaseActivity {
    public static final int DEFAULT_PAGE = 0;
    public ButtonClassicView
            shuffleButton,
            repeatButton,
            playPauseButton,
            favoriteButton;
    public ViewPager2 viewPager;
    public PlayerPagerAdapter adapter;

    @Override
    public final void onCoverLoaded(BitmapDrawable cover) {
    }

    @Override
    public final void setPlaylist(ArrayList playlist) {
        // Replaces the pager's items. This needs the adapter that onCreate creates, so it must not
        // run before onCreate has finished.
        adapter.setItems(playlist);
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        PlayerQueue queue = PlayerQueue.getInstance(this);
        // resetProgress is used only once. It is passed to updateProgress and then cleared, so
        // later refreshes pass false until something sets it again.
        updateProgress(resetProgress);
        resetProgress = false;
        if (queue.playing) {
            playPauseButton.setImage(R.drawable.ic_ct_pause);
        } else {
            playPauseButton.setImage(R.drawable.ic_ct_play);
        }
    }

    @Override
    public final void refreshShuffleState() {
        updateShuffleButton(shuffleButton.getImageView(), PlayerQueue.getInstance(this).shuffle, false);
    }

    @Override
    public final void setFavoriteState(boolean favorite) {
        ImageView imageView = favoriteButton.getImageView();
        if (favorite) {
            // ButtonClassicView is tinted through its inner ImageView, not through
            // setButtonActive. A favorite gets the accent color; otherwise it gets the neutral
            // classic filter.
            imageView.setColorFilter(getColor(R.color.accent_1));
        } else {
            imageView.setColorFilter(getColor(R.color.button_classic_filter));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_control_classic);
        // Both inherited flags are set in one chained assignment, before initSeekBar() runs.
        classicSeekBar = classicButtons = true;
        favoriteButton = findViewById(R.id.button_favorite);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setSaveEnabled(false);
        repeatButton = findViewById(R.id.button_repeat);
        shuffleButton = findViewById(R.id.button_shuffle);
        playPauseButton = findViewById(R.id.button_play_pause);
        ButtonClassicView lyricsButton = findViewById(R.id.button_lyrics);
        ButtonClassicView nextButton = findViewById(R.id.button_skip_next);
        ButtonClassicView prevButton = findViewById(R.id.button_skip_previous);
        initSeekBar();
        // abSeekBar can still be null after initSeekBar(), so each styling call has its own guard.
        if (abSeekBar != null) abSeekBar.setStyle(1);
        if (abSeekBar != null) abSeekBar.setRatioHeightProgress(0.15f);
        // The second argument is an action code that ClassicClickListener interprets. The codes
        // here do not match the other control screens: next is 5 here but 7 in the default screen.
        // When buttons are rearranged, keep the codes in step with this listener.
        playPauseButton.setOnListener(new ClassicClickListener(this, 0));
        playPauseButton.getImageView().setColorFilter(getColor(R.color.accent_1));
        nextButton.setOnListener(new ClassicClickListener(this, 5));
        prevButton.setOnListener(new ClassicClickListener(this, 6));
        ((ButtonClassicView) findViewById(R.id.button_random)).setOnListener(new ClassicClickListener(this, 7));
        ((ButtonClassicView) findViewById(R.id.button_back)).setOnListener(new ClassicClickListener(this, 8));
        ((ButtonClassicView) findViewById(R.id.button_add)).setOnListener(new ClassicClickListener(this, 9));
        ((ButtonClassicView) findViewById(R.id.button_playlist_play)).setOnListener(new ClassicClickListener(this, 10));
        repeatButton.setOnListener(new ClassicClickListener(this, 11));
        updateRepeatButton(repeatButton.getImageView(), SettingsStore.getInstance(this).getInt("repeat"), false);
        shuffleButton.setOnListener(new ClassicClickListener(this, 1));
        ((ButtonClassicView) findViewById(R.id.button_other)).setOnListener(new ClassicClickListener(this, 2));
        lyricsButton.setOnListener(new ClassicClickListener(this, 3));
        favoriteButton.setOnListener(new ClassicClickListener(this, 4));
        // Only landscape gets the zoom transformer. In portrait the pager keeps its default paging
        // animation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager.setPageTransformer(new PageTransformerZoom(8));
        }
        // The pager is handed to the base class before the adapter is created and set on it.
        attachViewPager(viewPager);
        adapter = new PlayerPagerAdapter(this);
        adapter.themeKey = 6;
        viewPager.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateShuffleButton(shuffleButton.getImageView(), PlayerQueue.getInstance(this).shuffle, false);
    }
}
