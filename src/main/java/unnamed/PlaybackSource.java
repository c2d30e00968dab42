/*
 * Contract for a playback source that reports readiness and a position and returns a SeekTarget
 * for an index; isLive defaults to false.
 */
package unnamed;

public interface PlaybackSource {
    default boolean isLive() {
        return false;
    }

    boolean isReady();

    SeekTarget getTrack(long index);

    long getPosition();
}
