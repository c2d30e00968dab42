package unnamed;

import androidx.media3.common.AuxEffectInfo;

import com.elrirel.musicplayer.service.PlaybackService;

/**
 * Runs on PlaybackService's handler when the reverb could not be had: the player stops sending
 * its output to an auxiliary effect, unless the controller has been replaced meanwhile.
 */
public final class ReverbStateUpdate implements Runnable {
    public final int generation;
    public final int kind;
    public final PlaybackSession session;

    public ReverbStateUpdate(int generation, int kind, PlaybackSession session) {
        this.generation = generation;
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void run() {
        PlaybackService service = (PlaybackService) session.service;
        if (service.effectsGeneration == generation && service.player != null) {
            service.player.setAuxEffectInfo(new AuxEffectInfo(AuxEffectInfo.NO_AUX_EFFECT_ID, 0f));
        }
    }
}
