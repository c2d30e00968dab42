package unnamed;

/** Sets one DynamicsProcessing band gain on the controller's audio thread. */
public final class SetBandGainTask implements Runnable {
    public final int band;
    public final AudioEffectsController controller;
    public final short level;

    public SetBandGainTask(int band, AudioEffectsController controller, short level) {
        this.band = band;
        this.controller = controller;
        this.level = level;
    }

    @Override
    public void run() {
        controller.setBandGain(band, level);
    }
}
