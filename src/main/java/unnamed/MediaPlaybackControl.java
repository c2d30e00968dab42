/*
 * Declares a playback control: prepare, start or pause through setPlayWhenReady, stop, volume and
 * playback settings, plus lookups by index for track count, type, index and format. The pause and
 * release hooks do nothing by default.
 */
package unnamed;

public interface MediaPlaybackControl {
    PlaybackSettings getPlaybackParameters();

    void setPlayWhenReady(boolean playWhenReady);

    androidx.media3.common.b getTrackFormat(int index);

    void prepare();

    int getTrackType(int index);

    void stop();

    int getTrackCount();

    androidx.media3.common.b getCurrentFormat();

    void setVolume(float volume);

    default void onPlaybackPaused() {
    }

    default void onPlaybackReleased() {
    }

    int getTrackIndex(int index);

    int length();
}
