/*
 * Holds bounds and a mode, plus a helper that maps a value onto a reversed 0 to 1 scale.
 */
package unnamed;

public final class ProgressTracker {
    public static final int[] SINGLE_STEP_SEQUENCE = new int[]{1};
    public static final int[] DOUBLE_STEP_SEQUENCE = new int[]{1, 0};
    public float maxValue;
    public int mode;
    public float minValue;

    public ProgressTracker() {
        mode = 0;
    }

    public ProgressTracker(final int ignored) {
    }

    /**
     * Lower maps to 1 and upper to 0, e.g. value 25, upper 100, lower 0 gives 0.75.
     */
    public static float normalize(final float value, final float upper, final float lower) {
        return 1.0f - (value - lower) / (upper - lower);
    }

}
