/*
 * Told by a SeekBarView when a finger goes down on it, as the position it points at changes, and
 * when the finger lifts; each call carries the bar's progress in its own unit (0..max).
 */
package listener;

public interface ProgressListener {
    void onStartTrackingTouch(long progress);

    void onProgressChanged(long progress);

    void onStopTrackingTouch(long progress);
}
