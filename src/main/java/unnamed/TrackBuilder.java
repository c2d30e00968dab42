/*
 * Extends TrackSource without adding any members of its own.
 */
package unnamed;

public interface TrackBuilder extends TrackSource {

}
