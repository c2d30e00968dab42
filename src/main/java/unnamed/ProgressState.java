/*
 * A song's progress as the widgets draw it: the bar's max and progress, and the position and
 * duration in ms.
 */
package unnamed;

public final class ProgressState {
    public final int max;
    public final int progress;
    public final long positionMs;
    public final long durationMs;

    public ProgressState(int max, int progress, long positionMs, long durationMs) {
        this.max = max;
        this.progress = progress;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }
}
