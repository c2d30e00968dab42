package unnamed;

/** Switches the DynamicsProcessing chain on or off on the controller's audio thread. */
public final class SetEnabledTask implements Runnable {
    public final AudioEffectsController controller;
    public final boolean enabled;
    public final int kind;

    public SetEnabledTask(AudioEffectsController controller, boolean enabled, int kind) {
        this.controller = controller;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.setEffectsEnabled(enabled);
    }
}
