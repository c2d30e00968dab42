package unnamed;

import android.media.audiofx.DynamicsProcessing;

/**
 * Settings of single multiband-compressor bands used by AudioEffectsController (API 28 and up):
 * unity gains, gentle 2:1 compression from -24 dB, 10 ms attack, 100 ms release, a 6 dB knee and a
 * low noise gate.
 */
public final class MbcBandUtils {
    private MbcBandUtils() {
    }

    public static void setBandDefaults(DynamicsProcessing.MbcBand band) {
        band.setPreGain(0f);
        band.setPostGain(0f);
    }

    public static void setThreshold(DynamicsProcessing.MbcBand band) {
        band.setThreshold(-24f);
    }

    public static void setRatio(DynamicsProcessing.MbcBand band) {
        band.setRatio(2f);
    }

    public static void setAttack(DynamicsProcessing.MbcBand band) {
        band.setAttackTime(10f);
    }

    public static void setRelease(DynamicsProcessing.MbcBand band) {
        band.setReleaseTime(100f);
    }

    public static void setKnee(DynamicsProcessing.MbcBand band) {
        band.setKneeWidth(6f);
    }

    public static void setPostGain(DynamicsProcessing.MbcBand band) {
        band.setPostGain(0f);
    }

    public static void setLimiter(DynamicsProcessing.MbcBand band) {
        band.setNoiseGateThreshold(-90f);
    }
}
