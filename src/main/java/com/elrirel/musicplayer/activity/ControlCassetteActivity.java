/*
 * Cassette-styled full player screen built on PlayerBaseActivity. onCreate inflates the layout,
 * styles the inherited seek bar and a volume view, and gives each ButtonCassette a
 * CassetteListener with its own code. It then fills a ViewPager2 with a PlayerPagerAdapter. While
 * the screen is started, a receiver for the system volume broadcast is registered, and the volume
 * view is synced with the music stream's range and level; onStop unregisters the receiver.
 * Callbacks from the base class refresh the shuffle icon, the favourite tint, the title, artist
 * and play/pause image, and the pager's items, all read from the shared PlayerQueue singleton.
 */
package com.elrirel.musicplayer.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ButtonCassette;
import com.elrirel.musicplayer.view.VolumeView;

import java.util.ArrayList;

import unnamed.CassetteListener;
import unnamed.PageTransformerZoom;
import unnamed.PlayerPagerAdapter;
import unnamed.SettingsStore;
import unnamed.TypedDelegate;
import unnamed.MultiReceiver;
import unnamed.PlayerQueue;
import unnamed.PlayerBaseActivity;

public class ControlCassetteActivity extends PlayerBaseActivity {
    public VolumeView volumeView;
    public MultiReceiver volumeReceiver;
    public PlayerPagerAdapter pagerAdapter;
    public ViewPager2 pager;
    public TextView titleText, artistText;
    public ButtonCassette playPauseButton, repeatButton, shuffleButton, favoriteButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_control_cassette);

        customLayout = true;
        customTheme = true;

        favoriteButton = findViewById(R.id.button_favorite);
        pager = findViewById(R.id.view_pager);
        // With state saving off, the pager does not restore its own page after recreation; the
        // position comes from the adapter and the song updates.
        pager.setSaveEnabled(false);

        repeatButton = findViewById(R.id.button_repeat);
        shuffleButton = findViewById(R.id.button_shuffle);
        titleText = findViewById(R.id.text_title);
        artistText = findViewById(R.id.text_artist);
        volumeView = findViewById(R.id.volume_view);
        playPauseButton = findViewById(R.id.button_play_pause);
        ButtonCassette lyricsButton = findViewById(R.id.button_lyrics);
        ButtonCassette nextButton = findViewById(R.id.button_skip_next);
        ButtonCassette previousButton = findViewById(R.id.button_skip_previous);
        // abSeekBar is an inherited field, read only after initSeekBar runs and null-checked
        // before it is styled.
        initSeekBar();
        if (abSeekBar != null) abSeekBar.setStyle(2);
        if (abSeekBar != null) abSeekBar.setRatioHeightProgress(0.15f);
        volumeView.setColorAccent(getColor(R.color.cassette_color));
        volumeView.setColorProgress(Color.BLACK);
        volumeView.setColorThumb(getColor(R.color.cassette_color_thumb));
        volumeView.setRatioStrokeProgress(0.03f);
        volumeView.hasBorder = true;
        volumeView.setColorBorder(getColor(R.color.cassette_color_thumb_border));
        volumeView.applyColors();
        volumeView.setClickable(true);
        volumeView.setOnListener(new TypedDelegate(17, this));

        // Each button gets its own listener code, each used once: play/pause 0, shuffle 1, other
        // 2, lyrics 3, favourite 4, next 5, previous 6, random 7, back 8, add 9, playlist 10,
        // repeat 11.
        playPauseButton.setOnListener(new CassetteListener(this, 0));
        nextButton.setOnListener(new CassetteListener(this, 5));
        previousButton.setOnListener(new CassetteListener(this, 6));
        ButtonCassette randomButton = findViewById(R.id.button_random);
        randomButton.setOnListener(new CassetteListener(this, 7));
        ButtonCassette backwardButton = findViewById(R.id.button_back);
        backwardButton.setOnListener(new CassetteListener(this, 8));
        ButtonCassette addButton = findViewById(R.id.button_add);
        addButton.setOnListener(new CassetteListener(this, 9));
        ButtonCassette playlistButton = findViewById(R.id.button_playlist_play);
        playlistButton.setOnListener(new CassetteListener(this, 10));
        repeatButton.setOnListener(new CassetteListener(this, 11));

        SettingsStore preferenceManager = SettingsStore.getInstance(this);
        // The repeat icon comes once from the saved "repeat" preference, while the shuffle icon is
        // refreshed from PlayerQueue on every onStart.
        int repeatMode = preferenceManager.getInt("repeat");
        ImageView repeatIcon = repeatButton.getImageView();
        updateRepeatButton(repeatIcon, repeatMode, false);
        shuffleButton.setOnListener(new CassetteListener(this, 1));
        ButtonCassette otherButton = findViewById(R.id.button_other);
        otherButton.setOnListener(new CassetteListener(this, 2));
        lyricsButton.setOnListener(new CassetteListener(this, 3));
        favoriteButton.setOnListener(new CassetteListener(this, 4));

        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The zoom page transformer is used only in landscape; portrait keeps the pager's
            // default transition.
            pager.setPageTransformer(new PageTransformerZoom(8));
        }
        attachViewPager(pager);

        pagerAdapter = new PlayerPagerAdapter(this);
        pagerAdapter.themeKey = 7;
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The receiver is registered in onStart and removed in onStop, so volume broadcasts are
        // only handled while the screen is visible.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        volumeReceiver = new MultiReceiver(5, this);
        // On API 33 and up the exported flag is passed explicitly; older versions use the overload
        // without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(volumeReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(volumeReceiver, filter);
        }

        ImageView shuffleIcon = shuffleButton.getImageView();
        PlayerQueue playbackManager = PlayerQueue.getInstance(this);
        updateShuffleButton(shuffleIcon, playbackManager.shuffle, false);

        // The volume view's range is the music stream's own scale, read again on every start
        // because the volume may have changed while the screen was hidden; e.g. max 15 and current
        // 7 show 7 of 15.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeView.setMax(maxVolume);
        volumeView.setProgress(currentVolume);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
            // Clearing the field keeps a later onStop from unregistering the same receiver twice,
            // which would throw IllegalArgumentException.
            volumeReceiver = null;
        }
    }

    @Override
    public final void refreshShuffleState() {
        ImageView shuffleIcon = shuffleButton.getImageView();
        PlayerQueue playbackManager = PlayerQueue.getInstance(this);
        updateShuffleButton(shuffleIcon, playbackManager.shuffle, false);
    }

    @Override
    public final void setFavoriteState(boolean isFavorite) {
        ImageView favoriteIcon = favoriteButton.getImageView();
        // Favourite state is shown only by tint: the cassette colour when set, the alternate
        // cassette colour otherwise.
        if (isFavorite) {
            favoriteIcon.setColorFilter(getColor(R.color.cassette_color));
        } else {
            favoriteIcon.setColorFilter(getColor(R.color.cassette_color_1));
        }
    }

    @Override
    public final void onCoverLoaded(BitmapDrawable blurred) {
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        PlayerQueue playbackManager = PlayerQueue.getInstance(this);
        // The pending flag is passed on and then cleared, so the next update does not repeat the
        // refresh unless the flag is set again.
        updateProgress(resetProgress);
        resetProgress = false;
        titleText.setText(playbackManager.getCurrentSong().title);
        artistText.setText(playbackManager.getCurrentSong().artist);
        // The title only scrolls as a marquee while playing
        if (playbackManager.playing) {
            titleText.setSelected(true);
            playPauseButton.setImage(R.drawable.ic_ct_pause);
        } else {
            titleText.setSelected(false);
            playPauseButton.setImage(R.drawable.ic_ct_play);
        }
        PlayerPagerAdapter adapter = pagerAdapter;
        int index = pager.getCurrentItem();
        // The item id is the adapter's baseItemId plus the visible page: a baseItemId
        // of 10 on page 2 selects 12.
        updateCurrentItem(adapter.baseItemId + index);
    }

    @Override
    public final void setPlaylist(ArrayList songs) {
        // The pager's items are replaced with the new song list.
        pagerAdapter.setItems(songs);
    }
}
