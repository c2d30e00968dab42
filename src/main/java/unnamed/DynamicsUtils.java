package unnamed;

import android.media.audiofx.DynamicsProcessing;

/**
 * DynamicsProcessing helpers of AudioEffectsController (API 28 and up): switching the effect and
 * setting up the two lowest compressor bands (gentle 2:1 compression from -24 dB, no expansion).
 */
public final class DynamicsUtils {
    private DynamicsUtils() {
    }

    public static void setDynamicsEnabled(DynamicsProcessing dynamics, boolean enabled) {
        dynamics.setEnabled(enabled);
    }

    /** Keeps the band's crossover inside the audible range. */
    public static void configureCrossover(DynamicsProcessing.MbcBand band) {
        band.setCutoffFrequency(Math.max(20f, Math.min(20000f, band.getCutoffFrequency())));
    }

    public static void configureCompressor(DynamicsProcessing.MbcBand band) {
        band.setThreshold(-24f);
        band.setRatio(2f);
    }

    public static void configureExpander(DynamicsProcessing.MbcBand band) {
        band.setNoiseGateThreshold(-90f);
        band.setExpanderRatio(1f);
    }
}
