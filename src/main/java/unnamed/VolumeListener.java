/*
 * Told by a VolumeView while its knob is dragged (onVolumeChanged) and when the drag ends
 * (onVolumeChangeFinished), with the new level.
 */
package unnamed;

public interface VolumeListener {
    void onVolumeChanged(int progress);

    void onVolumeChangeFinished(int progress);
}
