/*
 * A player screen built on the a_control_balloon layout, with a cover ImageSwitcher, a wave-type
 * button, an equalizer toggle and a song pager. Every button routes to WaveClickListener with its
 * own integer code. The wave type is read from the "type_wave" preference into waveType and shown
 * through setWaveIcon. The page transformer is chosen from the orientation at creation time. The
 * repeat icon starts from PlayerQueue.repeatMode, while the equalizer and shuffle icons are
 * refreshed on each start.
 */
package com.elrirel.musicplayer.activity;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ImageButton;

import java.util.ArrayList;

import unnamed.PageTransformerZoom;
import unnamed.PlayerPagerAdapter;
import unnamed.WaveClickListener;
import unnamed.SettingsStore;
import unnamed.ThemeColors;
import unnamed.BackgroundCatalog;
import unnamed.BasePageTransformer;
import unnamed.PageTransformerSlide;
import unnamed.PlayerQueue;
import unnamed.PlayerBaseActivity;

public class ControlWaveActivity extends PlayerBaseActivity {
    public static final int initialPosition = 0;

    public PlayerPagerAdapter adapter;
    public ImageButton repeatButton, shuffleButton, favoriteButton, playPauseButton;
    public ImageButton waveButton, equalizerButton;
    public TextView titleView, artistView;
    public ImageSwitcher coverSwitcher;
    public ViewPager2 pager;
    /**
     * Holds the value read from the "type_wave" preference in onCreate.
     */
    public int waveType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_control_balloon);
        waveButton = findViewById(R.id.button_wave);
        favoriteButton = findViewById(R.id.button_favorite);
        equalizerButton = findViewById(R.id.button_equalizer);
        titleView = findViewById(R.id.text_title);
        artistView = findViewById(R.id.text_artist);
        pager = findViewById(R.id.view_pager);
        pager.setSaveEnabled(false);
        repeatButton = findViewById(R.id.button_repeat);
        shuffleButton = findViewById(R.id.button_shuffle);
        coverSwitcher = findViewById(R.id.image_switcher);
        playPauseButton = findViewById(R.id.button_play_pause);
        ImageButton lyricsButton = findViewById(R.id.button_lyrics);
        ImageButton nextButton = findViewById(R.id.button_skip_next);
        ImageButton backButton = findViewById(R.id.button_skip_previous);

        // The switcher must be set up here before onCoverLoaded can show images in it.
        initImageSwitcher(coverSwitcher);
        waveButton.setOnClickListener(new WaveClickListener(this, 0));
        waveType = SettingsStore.getInstance(this).getInt("type_wave");
        // The icon must be set after waveButton is bound, since setWaveIcon writes to it.
        setWaveIcon(waveType);
        initSeekBar();
        playPauseButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval,
                ThemeColors.getForegroundColor(this)));
        // Codes 0 to 13 are each used once, so adding a button means choosing an unused code that
        // the listener handles.
        playPauseButton.setOnClickListener(new WaveClickListener(this, 9));
        nextButton.setOnClickListener(new WaveClickListener(this, 10));
        backButton.setOnClickListener(new WaveClickListener(this, 11));
        findViewById(R.id.button_random).setOnClickListener(new WaveClickListener(this, 12));
        findViewById(R.id.button_back).setOnClickListener(new WaveClickListener(this, 13));
        findViewById(R.id.button_add).setOnClickListener(new WaveClickListener(this, 1));
        equalizerButton.setOnClickListener(new WaveClickListener(this, 2));
        findViewById(R.id.button_playlist_play).setOnClickListener(new WaveClickListener(this, 3));
        repeatButton.setOnClickListener(new WaveClickListener(this, 4));
        PlayerQueue player = PlayerQueue.getInstance(this);
        // Unlike the other screens, the starting repeat icon comes from the live PlayerQueue mode
        // rather than from preferences.
        updateRepeatButton(repeatButton, player.repeatMode, false);
        shuffleButton.setOnClickListener(new WaveClickListener(this, 5));
        findViewById(R.id.button_other).setOnClickListener(new WaveClickListener(this, 6));
        lyricsButton.setOnClickListener(new WaveClickListener(this, 7));
        favoriteButton.setOnClickListener(new WaveClickListener(this, 8));

        BasePageTransformer transformer;
        Configuration configuration = getResources().getConfiguration();
        // Landscape uses a zoom transformer and portrait a slide; rotating the device recreates
        // the activity, so the choice is made again.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            transformer = new PageTransformerZoom(8);
        } else {
            transformer = new PageTransformerSlide(12);
        }
        pager.setPageTransformer(transformer);
        attachViewPager(pager);

        adapter = new PlayerPagerAdapter(this);
        adapter.themeKey = 5;
        pager.setAdapter(adapter);
    }

    @Override
    public final void onCoverLoaded(BitmapDrawable drawable) {
        // ImageSwitcher places the drawable in its next child and switches to it, so each cover
        // change runs the switcher's transition.
        coverSwitcher.setImageDrawable(drawable);
    }

    @Override
    public final void setFavoriteState(boolean favorite) {
        setButtonActive(favoriteButton, favorite);
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        titleView.setText(currentSong.title);
        artistView.setText(currentSong.artist);
        PlayerQueue player = PlayerQueue.getInstance(this);
        // Forces a full refresh only when the base class set resetProgress, then clears the flag.
        updateProgress(resetProgress);
        resetProgress = false;
        if (player.playing) {
            titleView.setSelected(true);
            playPauseButton.setImageResource(R.drawable.ic_ct_pause);
        } else {
            titleView.setSelected(false);
            playPauseButton.setImageResource(R.drawable.ic_ct_play);
        }
        int current = pager.getCurrentItem();
        // The adapter's baseItemId is added to the pager index before syncing; for example,
        // offset 50 with item 2 gives 52.
        updateCurrentItem(adapter.baseItemId + current);
    }

    @Override
    public final void setPlaylist(ArrayList playlist) {
        adapter.setItems(playlist);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The equalizer button's active look is re-read from PlayerQueue each time the screen
        // starts.
        setButtonActive(equalizerButton, PlayerQueue.getInstance(this).equalizerEnabled);
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }

    @Override
    public final void refreshShuffleState() {
        updateShuffleButton(shuffleButton, PlayerQueue.getInstance(this).shuffle, false);
    }

    public final void setWaveIcon(int type) {
        // Types 0, 1 and 2 have their own icons; any other value, such as 3 or -1, shows
        // ic_wave_none.
        switch (type) {
            case 0:
                waveButton.setImageResource(R.drawable.ic_balloon);
                break;
            case 1:
                waveButton.setImageResource(R.drawable.ic_wave_oval);
                break;
            case 2:
                waveButton.setImageResource(R.drawable.ic_wave_color);
                break;
            default:
                waveButton.setImageResource(R.drawable.ic_wave_none);
                break;
        }
    }
}
