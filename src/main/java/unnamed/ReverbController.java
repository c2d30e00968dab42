package unnamed;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.PresetReverb;

import java.util.concurrent.ExecutorService;

/**
 * The PresetReverb part of AudioEffectsController. The reverb is an auxiliary effect on the output
 * mix (session 0); PlaybackService attaches it to its player when session (a PlaybackSession of kind
 * 11) is told its id. lastPreset remembers a preset that failed, -1 when none did.
 */
public final class ReverbController {
    public final Object session;
    public final ExecutorService executor;
    public Object presetReverb;
    public Object presetSupported;
    public short lastPreset = -1;

    public ReverbController(Object session, ExecutorService executor) {
        this.session = session;
        this.executor = executor;
    }

    /** True when the device offers a preset reverb effect. */
    public static boolean isSupported() {
        return checkPresetSupport();
    }

    public static Boolean checkPresetSupport() {
        AudioEffect.Descriptor[] effects = AudioEffect.queryEffects();
        if (effects != null) {
            for (AudioEffect.Descriptor effect : effects) {
                if (AudioEffect.EFFECT_TYPE_PRESET_REVERB.equals(effect.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void releaseReverb() {
        if (presetReverb != null) {
            ((PresetReverb) presetReverb).release();
            presetReverb = null;
        }
    }
}
