/*
 * Sets the playing session's playback speed (0.5x to 2x) through the media controller, once it
 * is connected.
 */
package unnamed;

public final class SpeedCommand implements Runnable {
    public final PlaybackQueue queue;
    public final float speed;

    public SpeedCommand(PlaybackQueue queue, float speed) {
        this.queue = queue;
        this.speed = speed;
    }

    @Override
    public final void run() {
        if (queue.isReady()) queue.controller.setPlaybackSpeed(speed);
    }
}
