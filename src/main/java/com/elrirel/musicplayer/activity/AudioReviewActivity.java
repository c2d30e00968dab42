/*
 * Plays one audio item, taken from the launching intent's data URI, on a small review screen with
 * a play/pause button, a seek bar, a wave animation and a gallery button. onCreate wires the
 * views, runs one background AudioMetadataLoader, builds an ExoPlayer, gives it a single MediaItem
 * wrapping the URI, registers the activity as the player's listener, prepares the player and asks
 * it to start. Every start request goes through resumePlayback, which checks the shared stopped
 * flag and the finishing and destroyed states. Player callbacks set the seek bar length once the
 * player is ready and close the screen when playback ends. They also post or cancel
 * progressRunnable on uiHandler as play state changes, and audio focus changes duck, close or
 * resume.
 */
package com.elrirel.musicplayer.activity;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ABSeekBarView;
import com.elrirel.musicplayer.view.ButtonText;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.ImageRadiusView;
import com.elrirel.musicplayer.view.WaveMusicView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AudioMetadataLoader;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.Logger2;
import unnamed.TypedHolder2;
import unnamed.ThemeColors;

public class AudioReviewActivity extends BaseActivity
        implements AudioManager.OnAudioFocusChangeListener, Player.Listener {
    /**
     * Null when the intent has no URI, when setup throws before construction, and after onDestroy
     * releases it; the focus and lifecycle methods check it for null before each use.
     */
    public ExoPlayer player;
    public Uri audioUri;
    public WaveMusicView waveView;
    public ABSeekBarView seekBar;
    public ImageButton playPauseButton;
    public ImageRadiusView albumImage;
    public CardView backgroundCard;
    public TextView titleText, artistText;
    /**
     * Bound to the main looper, so progressRunnable always runs on the UI thread whichever thread
     * posts it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a one second delay when playback starts, and removed when playback pauses, in
     * onStop and in onDestroy.
     */
    public final AudioMetadataLoader progressRunnable = new AudioMetadataLoader(this, 0);
    /**
     * True from onStop until the next onStart, and from onDestroy on; it blocks both
     * resumePlayback and the progress post.
     */
    public boolean stopped;
    public long lastPositionMs = 0, durationMs;

    public String title = null;
    public String artist = null;
    /** The media store id of the played item, when its uri has one; 0 otherwise. */
    public long position;

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Ducking keeps the audio playing at 30% volume instead of pausing it.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player != null) player.setVolume(0.3f);
                break;
            // Any loss that is not a duck, whether transient or permanent, closes the screen
            // rather than pausing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                finish();
                break;
            // Restoring volume 1.0 undoes an earlier duck; the restart still passes through the
            // guards in resumePlayback.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (player != null) player.setVolume(1.0f);
                resumePlayback();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_audio_review);

        albumImage = findViewById(R.id.image_song);
        playPauseButton = findViewById(R.id.button_play_pause);
        titleText = findViewById(R.id.text_title);
        artistText = findViewById(R.id.text_artist);
        backgroundCard = findViewById(R.id.background);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setRatioYProgress(0.5f);
        waveView = findViewById(R.id.wave_music_view);
        ButtonText btnGallery = findViewById(R.id.button_open);

        int colorAccent = ThemeColors.getAccentColor(this);
        titleText.setTextColor(colorAccent);
        artistText.setTextColor(colorAccent);
        btnGallery.setTextColor(colorAccent);
        btnGallery.setButtonBackgroundColor(colorAccent);

        // May be null when the intent carries no data; the else branch below then shows the error
        // toast and builds no player.
        audioUri = getIntent().getData();

        playPauseButton.setOnClickListener(new ClickListener(this, 0));
        seekBar.setOnChangedListener(new TypedHolder2(7, this));
        btnGallery.setOnClickListener(new ClickListener(this, 1));

        // The pool runs the single AudioMetadataLoader off the main thread; shutdown lets that task finish
        // but accepts no more work.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new AudioMetadataLoader(this, 1));
        executor.shutdown();

        try {
            if (audioUri != null) {
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                renderersFactory.setEnableDecoderFallback(true);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                extractorsFactory.setConstantBitrateSeekingEnabled(true);
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this, extractorsFactory);
                // The builder can be used once only: build() makes any later change fail.
                ExoPlayer.Builder builder = new ExoPlayer.Builder(this, renderersFactory);
                builder.setMediaSourceFactory(mediaSourceFactory);
                player = builder.build();
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .setUsage(C.USAGE_MEDIA)
                        .build();
                player.setAudioAttributes(audioAttributes, true);

                // Apart from the URI, every part of the media item keeps its default value.
                player.setMediaItem(MediaItem.fromUri(audioUri));
                // The listener is registered before prepare, so the ready callback reaches
                // onPlaybackStateChanged and the seek bar gets its maximum.
                player.addListener(this);
                player.prepare();
                // stopped is still false here because onStop has not run yet, so this call asks
                // the player to start.
                resumePlayback();
            } else {
                Toast.makeText(this, getString(R.string.error_cannot_play_song), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure during setup gets the same toast as a missing URI. If the failure came
            // after construction, player is already set and onDestroy still releases it.
            Logger2.log(e);
            Toast.makeText(this, getString(R.string.error_cannot_play_song), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {
        // stopped is set first, so a focus gain or play state callback that arrives during
        // teardown cannot restart playback or post progress.
        stopped = true;
        super.onDestroy();
        if (player != null) player.setPlayWhenReady(false);
        uiHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            // The field is cleared after release, so later focus callbacks see null and do
            // nothing.
            player.release();
            player = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Clears the flag only; playback is not restarted here, but later resumePlayback calls can
        // start it again.
        stopped = false;
    }

    @Override
    public final void onStop() {
        stopped = true;
        // Leaving the screen pauses the player and cancels the pending progress tick.
        if (player != null) player.setPlayWhenReady(false);
        uiHandler.removeCallbacks(progressRunnable);
        super.onStop();
    }

    public final void resumePlayback() {
        // Example: after onStop, stopped is true, so an AUDIOFOCUS_GAIN restores the volume but
        // does not start playback.
        if (player != null && !stopped && !isFinishing() && !isDestroyed()) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            // The duration is read once, when the player reports ready, and becomes the seek bar's
            // maximum.
            durationMs = player.getDuration();
            seekBar.setMax(durationMs);
            return;
        }
        if (state == Player.STATE_ENDED) {
            // Reaching the end closes the screen instead of replaying.
            finish();
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            waveView.setState(true, true);
            playPauseButton.setImageResource(R.drawable.ic_pause);
            // Removing before posting keeps at most one tick pending: two playing callbacks in a
            // row still leave a single runnable queued.
            uiHandler.removeCallbacks(progressRunnable);
            if (!stopped && !isFinishing() && !isDestroyed()) {
                uiHandler.postDelayed(progressRunnable, 1000);
            }
        } else {
            waveView.setState(true, false);
            playPauseButton.setImageResource(R.drawable.ic_play);
            uiHandler.removeCallbacks(progressRunnable);
        }
    }
}
