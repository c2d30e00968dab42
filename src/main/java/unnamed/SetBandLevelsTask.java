package unnamed;

/**
 * Applies a copy of the band levels on the controller's audio thread: kind 0 to the Equalizer,
 * kind 1 to the DynamicsProcessing pre-EQ.
 */
public final class SetBandLevelsTask implements Runnable {
    public final AudioEffectsController controller;
    public final short[] levels;
    public final int kind;

    public SetBandLevelsTask(AudioEffectsController controller, short[] levels, int kind) {
        this.controller = controller;
        this.levels = levels;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            controller.applyEqualizerLevels(levels);
        } else {
            controller.applyBandLevels(levels);
        }
    }
}
