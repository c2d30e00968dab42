package unnamed;

/**
 * Marks track sources as local. It adds no members of its own.
 */
public interface LocalTrackSource extends TrackSource {
}
