/*
 * A vinyl-styled player screen with ButtonCassette controls, a disc image that tilts as the track
 * plays, and a VolumeView tied to the system music stream. onCreate binds and colours the views,
 * attaches CassetteListener codes and installs the pager adapter. onStart registers a
 * volume-change receiver and seeds VolumeView from AudioManager; onStop cancels the rotation
 * animator and unregisters that receiver, so the two methods must stay paired. onPositionChanged
 * turns the playback position into a disc rotation between 0 and 20 degrees, setting small changes
 * directly and animating larger jumps.
 */
package com.elrirel.musicplayer.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ButtonCassette;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.VolumeView;

import java.util.ArrayList;

import unnamed.PlayerPagerAdapter;
import unnamed.CassetteListener;
import unnamed.SettingsStore;
import unnamed.TypedHolder2;
import unnamed.MultiReceiver;
import unnamed.PageTransformerSlide;
import unnamed.FavoriteClickListener;
import unnamed.PlayerQueue;
import unnamed.PlayerBaseActivity;
import unnamed.RotationUpdateListener;

public class ControlVinylActivity extends PlayerBaseActivity {
    public static final int initialPosition = 0;

    public PlayerPagerAdapter adapter;
    public ButtonCassette repeatButton, shuffleButton, playPauseButton;
    public ImageButton favoriteButton;
    public ImageView discView;
    public TextView titleView, artistView;
    public ViewPager2 pager;
    /**
     * At most one animator is kept here; any running one is cancelled before being replaced or
     * dropped.
     */
    public ValueAnimator rotationAnimator;
    public VolumeView volumeView;
    /**
     * Non-null only between onStart and onStop.
     */
    public MultiReceiver volumeReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_control_vinyl);
        customControls = true;
        vinylStyle = true;
        discView = findViewById(R.id.ic_must_read);
        favoriteButton = findViewById(R.id.button_favorite);
        pager = findViewById(R.id.view_pager);
        pager.setSaveEnabled(false);
        repeatButton = findViewById(R.id.button_repeat);
        shuffleButton = findViewById(R.id.button_shuffle);
        titleView = findViewById(R.id.text_title);
        artistView = findViewById(R.id.text_artist);
        volumeView = findViewById(R.id.volume_view);
        playPauseButton = findViewById(R.id.button_play_pause);
        ButtonCassette lyricsButton = findViewById(R.id.button_lyrics);
        ButtonCassette nextButton = findViewById(R.id.button_skip_next);
        ButtonCassette backButton = findViewById(R.id.button_skip_previous);

        initSeekBar();
        // abSeekBar may be null after initSeekBar, hence both guards.
        if (abSeekBar != null) abSeekBar.setStyle(3);
        if (abSeekBar != null) abSeekBar.setRatioHeightProgress(0.15f);

        volumeView.setColorAccent(getColor(R.color.vinyl_color_3));
        volumeView.setColorProgress(getColor(R.color.vinyl_color_1));
        volumeView.setColorThumb(getColor(R.color.vinyl_color_thumb));
        volumeView.setRatioStrokeProgress(0.03f);
        volumeView.hasBorder = true;
        volumeView.setColorBorder(getColor(R.color.vinyl_color_thumb_border));
        // applyColors runs after every colour and ratio setter so that all of them take effect.
        volumeView.applyColors();
        volumeView.setClickable(true);

        // The VolumeListener gets code 15 to choose its behaviour.
        volumeView.setOnListener(new TypedHolder2(15, this));
        // Each CassetteListener code, 0 to 10, is used once on this screen; the numbering differs
        // from the ControlClickListener codes used on other screens.
        playPauseButton.setOnListener(new CassetteListener(this, 0));
        nextButton.setOnListener(new CassetteListener(this, 4));
        backButton.setOnListener(new CassetteListener(this, 5));
        ButtonCassette random = findViewById(R.id.button_random);
        random.setOnListener(new CassetteListener(this, 6));
        ButtonCassette back = findViewById(R.id.button_back);
        back.setOnListener(new CassetteListener(this, 7));
        ButtonCassette add = findViewById(R.id.button_add);
        add.setOnListener(new CassetteListener(this, 8));
        ButtonCassette play_lists = findViewById(R.id.button_playlist_play);
        play_lists.setOnListener(new CassetteListener(this, 9));
        repeatButton.setOnListener(new CassetteListener(this, 10));
        // updateRepeatButton receives the cassette's inner image view rather than the cassette
        // itself.
        updateRepeatButton(repeatButton.getImageView(), SettingsStore.getInstance(this).getInt("repeat"), false);
        shuffleButton.setOnListener(new CassetteListener(this, 1));
        ButtonCassette other = findViewById(R.id.button_other);
        other.setOnListener(new CassetteListener(this, 2));
        ImageButton disable = findViewById(R.id.button_disable_ab);
        // The A-B disable and reset buttons are only tinted here; no listener is attached to them
        // in this method.
        int color = getColor(R.color.vinyl_color_1);
        disable.setColorFilter(color);
        ImageButton changeTime = findViewById(R.id.button_reset);
        changeTime.setColorFilter(color);
        lyricsButton.setOnListener(new CassetteListener(this, 3));
        favoriteButton.setOnClickListener(new FavoriteClickListener(5, this));

        // The slide transformer is set before attachViewPager and before the adapter is attached.
        pager.setPageTransformer(new PageTransformerSlide(10));
        attachViewPager(pager);

        adapter = new PlayerPagerAdapter(this);
        adapter.themeKey = 8;
        pager.setAdapter(adapter);
    }

    @Override
    public final void onCoverLoaded(BitmapDrawable drawable) {
    }

    @Override
    public final void setFavoriteState(boolean favorite) {
        if (favorite) {
            // Favourite state is shown only by tint: vinyl_color_3 when favourite, and
            // vinyl_color_1, the same tint as the inactive buttons, otherwise.
            favoriteButton.setColorFilter(getColor(R.color.vinyl_color_3));
        } else {
            favoriteButton.setColorFilter(getColor(R.color.vinyl_color_1));
        }
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        PlayerQueue player = PlayerQueue.getInstance(this);
        // Forces a full refresh only when resetProgress was set, then clears the flag so the next
        // call does not repeat it.
        updateProgress(resetProgress);
        resetProgress = false;
        // Title and artist are read from PlayerQueue's current song, not from the base class's
        // currentSong field.
        titleView.setText(player.getCurrentSong().title);
        artistView.setText(player.getCurrentSong().artist);
        if (player.playing) {
            titleView.setSelected(true);
            playPauseButton.setImage(R.drawable.ic_ct_pause);
        } else {
            titleView.setSelected(false);
            playPauseButton.setImage(R.drawable.ic_ct_play);
        }
        int current = pager.getCurrentItem();
        // The pager index is shifted by the adapter's baseItemId; for example, 100 with
        // item 3 passes 103.
        updateCurrentItem(adapter.baseItemId + current);
    }

    @Override
    public final void setPlaylist(ArrayList playlist) {
        adapter.setItems(playlist);
    }

    @Override
    public final void refreshShuffleState() {
        updateShuffleButton(shuffleButton.getImageView(), PlayerQueue.getInstance(this).shuffle, false);
    }

    @Override
    public final void onPositionChanged(long positionMs) {
        super.onPositionChanged(positionMs);
        PlayerQueue player = PlayerQueue.getInstance(this);
        long total = player.getCurrentSong().duration;
        // An unknown or zero duration would divide by zero below, so the disc keeps its current
        // angle.
        if (total <= 0) return;

        // The ratio is clamped to 0..1; for example, 90000 ms of a 180000 ms track gives 0.5,
        // which yields a target of 10 degrees.
        float progress = Math.min(1f, Math.max(0f, (float) positionMs / total));
        float height = discView.getHeight();
        float width = discView.getWidth();
        // The view has zero size before layout, so the rotation is skipped until the pivot
        // (horizontal centre, 20% down) can be placed.
        if (width > 0 && height > 0) {
            discView.setPivotX(width / 2f);
            discView.setPivotY(height * 0.2f);
        } else return;

        float targetRotation = 20f * progress;
        float currentRotation = discView.getRotation();

        // Small changes are applied directly, larger ones are animated
        if (Math.abs(targetRotation - currentRotation) < 2f) {
            // A running animation is cancelled first so it cannot overwrite the angle set directly
            // below.
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
                rotationAnimator = null;
            }
            discView.setRotation(targetRotation);
            return;
        }

        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

        // The animation starts from the disc's actual current angle, and the update listener with
        // code 2 receives each interpolated value.
        rotationAnimator = ValueAnimator.ofFloat(currentRotation, targetRotation);
        rotationAnimator.setDuration(120);
        rotationAnimator.addUpdateListener(new RotationUpdateListener(2, this));
        rotationAnimator.start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The system volume-change broadcast keeps VolumeView in step with hardware volume keys
        // while the screen is visible.
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        volumeReceiver = new MultiReceiver(6, this);
        // From Android 13, the overload with an export flag is used, declaring the receiver
        // exported so the system broadcast reaches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(volumeReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(volumeReceiver, intentFilter);
        }

        PlayerQueue player = PlayerQueue.getInstance(this);
        updateShuffleButton(shuffleButton.getImageView(), player.shuffle, false);
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The maximum is set before the progress so the current volume falls inside the view's
        // range.
        volumeView.setMax(maxVolume);
        volumeView.setProgress(currentVolume);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the disc from being updated while the screen is not visible.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        // The reference is cleared after unregistering so the receiver can never be unregistered
        // twice.
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }
}
