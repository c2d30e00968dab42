package unnamed;

/**
 * One AudioEffectsController step queued on its audio thread. 0 releases every effect (the last
 * task before the executor shuts down), 1 applies the effects, 2 applies the reverb preset, 3 to
 * 6 release the bass boost, the DynamicsProcessing, the equalizer and the virtualizer.
 */
public final class ControllerTask implements Runnable {
    public final AudioEffectsController controller;
    public final int kind;

    public ControllerTask(AudioEffectsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioEffectsController controller = this.controller;
        switch (kind) {
            case 0:
                controller.releaseDynamics();
                controller.releaseEqualizer();
                controller.releaseBassBoost();
                controller.releaseVirtualizer();
                controller.reverb.releaseReverb();
                return;
            case 1:
                controller.applyEffects();
                return;
            case 2:
                controller.applyReverbPreset();
                return;
            case 3:
                controller.releaseBassBoost();
                return;
            case 4:
                controller.releaseDynamics();
                return;
            case 5:
                controller.releaseEqualizer();
                return;
            default:
                controller.releaseVirtualizer();
        }
    }
}
