/*
 * A Runnable holding a DynamicsProcessing channel and an on/off flag; run hands both to the
 * controller's setMbcEnabled, so the change happens on whichever thread executes it, not where it
 * is built.
 */
package unnamed;

import android.media.audiofx.DynamicsProcessing;

/** Sets up a channel's multiband compressor on the controller's audio thread. */
public final class SetChannelMbcTask implements Runnable {
    public final int kind;
    public final AudioEffectsController controller;
    public final DynamicsProcessing.Channel channel;
    public final boolean enabled;

    public SetChannelMbcTask(int kind, AudioEffectsController controller, DynamicsProcessing.Channel channel, boolean enabled) {
        this.kind = kind;
        this.controller = controller;
        this.channel = channel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Each run makes one setMbcEnabled call with the values fixed at construction, so running
        // it again repeats the same setting.
        controller.setMbcEnabled(channel, enabled);
    }
}
