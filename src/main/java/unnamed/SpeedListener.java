/*
 * The listener a SeekBarSpeedView holds: a TypedHolder whose target is the player screen, to
 * which the bar applies the speed it is dragged to.
 */
package unnamed;

public interface SpeedListener {
}
