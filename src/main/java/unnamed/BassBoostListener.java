package unnamed;

import com.elrirel.musicplayer.activity.EqualizerActivity;

/**
 * Volume-knob listener chosen by kind. Kind 19: the equalizer's bass knob (0 to 100). Each step
 * goes to the effects controller; the level is stored as bass_boost_level when the knob is let go.
 */
public final class BassBoostListener implements VolumeListener {
    public final int kind;
    public final Object owner;

    public BassBoostListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onVolumeChanged(int progress) {
        EqualizerActivity activity = (EqualizerActivity) owner;
        AudioEffectsController controller = activity.getEqualizerState();
        short level = (short) progress;
        controller.bassBoostLevel = level;
        controller.runOnAudioThread(() -> controller.setBassBoostLevel(level));
    }

    @Override
    public void onVolumeChangeFinished(int progress) {
        EqualizerActivity activity = (EqualizerActivity) owner;
        SettingsStore.getInstance(activity).putInt(progress, "bass_boost_level");
    }
}
