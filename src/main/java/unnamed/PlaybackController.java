/*
 * Declares player control: session access, start, stop and release, volume, position, and
 * per-index format, bitrate and sample-rate queries.
 */
package unnamed;

public interface PlaybackController {
    fj3 getSession();
    void setPlayWhenReady(boolean playWhenReady);
    androidx.media3.common.b getTrackFormat(int index);
    void release();
    int getBitrate(int index);
    void stop();
    int getCurrentPosition();
    androidx.media3.common.b getCurrentFormat();
    void setVolume(float volume);

    /**
     * Both hooks default to no-ops, so implementers override only what they need.
     */
    default void onPlaybackStarted() {}

    default void onPlaybackStopped() {}

    int getSampleRate(int index);
    int length();
}
