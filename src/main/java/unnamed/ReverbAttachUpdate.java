package unnamed;

import androidx.media3.common.AuxEffectInfo;

import com.elrirel.musicplayer.service.PlaybackService;

/**
 * Runs on PlaybackService's handler once a new PresetReverb exists: the player sends its output to
 * the reverb (effect id effectId, full send level), unless the controller that built it has been
 * replaced meanwhile (the generation moved on).
 */
public final class ReverbAttachUpdate implements Runnable {
    public final PlaybackSession session;
    public final int generation;
    public final int effectId;
    public final Object extra;

    public ReverbAttachUpdate(PlaybackSession session, int generation, int effectId, Object extra) {
        this.session = session;
        this.generation = generation;
        this.effectId = effectId;
        this.extra = extra;
    }

    @Override
    public void run() {
        PlaybackService service = (PlaybackService) session.service;
        if (service.effectsGeneration == generation && service.player != null) {
            service.player.setAuxEffectInfo(new AuxEffectInfo(effectId, 1.0f));
        }
    }
}
