/*
 * Saves the play queue off the main thread. Kind 2 is the only kind the app builds: it writes the
 * current index, position and modes to the preferences, and the queue to my_playlist_play.db
 * when a save of it is due (PlayerQueue.needsSave).
 */
package unnamed;

public final class PlaylistSaver implements Runnable {
    public final PlayerQueue queue;
    public final int kind;

    public PlaylistSaver(PlayerQueue queue, int kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            queue.saveState();
            queue.writeQueue();
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
