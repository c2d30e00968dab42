/*
 * Shows the music stream volume as a seek bar with a percentage label, built by inflating a fixed
 * layout into this ConstraintLayout. initView hides the seek bar's position and duration texts and
 * installs its change listener. It then seeds the max and progress from AudioManager's
 * STREAM_MUSIC and registers a receiver for system volume-change broadcasts. onDetachedFromWindow
 * unregisters that receiver, and updateVolumeText derives the label from the seek bar's current
 * values.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.elrirel.musicplayer.R;

import java.text.NumberFormat;

import unnamed.Logger2;
import unnamed.MultiReceiver;
import unnamed.TypedHolder;

public class ChangedVolumeView extends ConstraintLayout {
    public TextView volumeText;
    public ABSeekBarView seekBar;
    public AudioManager audioManager;
    public MultiReceiver volumeReceiver;
    /**
     * detached is true while the view is out of its window, and while the user drags the bar.
     */
    public boolean detached = false;

    public ChangedVolumeView(Context context) {
        super(context);
        initView(context);
    }

    public ChangedVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached && volumeReceiver != null) {
            detached = false;
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            updateVolumeText();
            IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            ContextCompat.registerReceiver(getContext(), volumeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // unregisterReceiver throws if the receiver is not registered. Any exception is logged
        // rather than propagated, so detaching never fails here.
        try {
            if (volumeReceiver != null)
                getContext().unregisterReceiver(volumeReceiver);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    public final void initView(Context context) {
        // The view sets its own layout params to full width and wrapped height, replacing any
        // params it had at construction.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.l_i_volume, this, true);

        volumeText = findViewById(R.id.text_volume);
        seekBar = findViewById(R.id.seek_bar);

        //=============================================================================

        // Non mostrare il testo di posizione e della durata
        seekBar.setShowTextPosition(false);
        seekBar.setShowTextCurrentDuration(false);
        seekBar.setRatioYProgress(0.5F);

        seekBar.setOnChangedListener(new TypedHolder(11, this));
        //=============================================================================

        // Set initial volume
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The seek bar's range is the stream's step count, not 0–100; the percentage is computed
        // only for the label.
        seekBar.setMax(maxVolume);

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setProgress(currentVolume);

        updateVolumeText();
        //=============================================================================

        // Listen for volume changes
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");

        volumeReceiver = new MultiReceiver(4, this);
        // The receiver is registered on every initView call and stored in volumeReceiver so that
        // detach can unregister it.
        ContextCompat.registerReceiver(getContext(), volumeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The value is truncated toward zero and formatted for the default locale. For example, a
     * progress of 7 with a max of 15 gives 46.67, shown as "46%". A max of 0 gives NaN, which the
     * int cast turns into "0%".
     */
    public final void updateVolumeText() {
        float max = seekBar.getMax(),
                current = seekBar.getProgress();

        // Percentual volume
        float percentual = (current / max) * 100;
        // Add sign
        String newValue = NumberFormat.getInstance().format((int) percentual) + "%";
        volumeText.setText(newValue);
    }
}
