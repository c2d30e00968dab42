package unnamed;

import com.elrirel.musicplayer.activity.EqualizerActivity;

/**
 * Listener chosen by kind. Kind 22: the equalizer's second knob (0 to 100), treble on the
 * DynamicsProcessing path and the virtualizer strength otherwise. Each step goes to the effects
 * controller; the level is stored as treble_boost_level when the knob is let go.
 */
public final class SingleRunGuard implements VolumeListener {
    public final int kind;
    public final Object owner;

    public SingleRunGuard(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onVolumeChanged(int progress) {
        EqualizerActivity activity = (EqualizerActivity) owner;
        AudioEffectsController controller = activity.getEqualizerState();
        short level = (short) progress;
        controller.trebleBoostLevel = level;
        controller.runOnAudioThread(() -> controller.setVirtualizerLevel(level));
    }

    @Override
    public void onVolumeChangeFinished(int progress) {
        EqualizerActivity activity = (EqualizerActivity) owner;
        SettingsStore.getInstance(activity).putInt(progress, "treble_boost_level");
    }
}
