/*
 * Told by a seek bar (ABSeekBarView, SeekBarOvalView) when a drag starts and stops, as the
 * position moves, and when an A-B marker is moved.
 */
package unnamed;

public interface SeekListener {
    void onStartTracking();

    void onProgressChanged(long progress);

    void onStopTracking(long progress);

    void onRangeChanged(long startA, long endB);
}
