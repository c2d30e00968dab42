/*
 * An immutable metadata entry that pairs a capture frame rate with a temporal layer count, and
 * provides value equality and a readable string.
 */
package unnamed;

public final class TemporalLayerSettings implements MetadataEntry {
    public final float captureFrameRate;
    public final int temporalLayerCount;

    public TemporalLayerSettings(int temporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.temporalLayerCount = temporalLayerCount;
    }

    @Override
    public final boolean equals (Object obj) {
        if (this == obj) return true;

        if (obj == null || TemporalLayerSettings.class != obj.getClass()) return false;

        TemporalLayerSettings other = (TemporalLayerSettings) obj;
        // Rates are compared with ==, so two separate instances with a NaN rate are not equal.
        if (captureFrameRate != other.captureFrameRate) return false;

        return temporalLayerCount == other.temporalLayerCount;
    }

    @Override
    public final int hashCode () {
        int result = Float.valueOf(captureFrameRate).hashCode();
        // Equals 31*(31*17 + rateHash) + count; for example, rateHash 0 and count 2 give 31*527 +
        // 2 = 16339.
        return 31 * (result + 527) + temporalLayerCount;
    }

    @Override
    public final String toString () {
        // For example, "smta: captureFrameRate=30.0, svcTemporalLayerCount=2".
        return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount=" + temporalLayerCount;
    }
}
