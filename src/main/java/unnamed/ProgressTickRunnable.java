/*
 * The player screen's one-second ticker (kind 7): while the queue plays it shows the current
 * position through onPositionChanged and posts itself again; when playback has stopped it ends
 * and clears progressTicking, so refreshPlayState can start it again.
 */
package unnamed;

public final class ProgressTickRunnable implements Runnable {
    public final int kind;
    public final PlayerBaseActivity activity;

    public ProgressTickRunnable(int kind, PlayerBaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerQueue queue = PlayerQueue.getInstance(activity);
        if (!queue.playing || activity.seeking) {
            activity.progressTicking = false;
            return;
        }
        activity.onPositionChanged(queue.getCurrentPosition());
        activity.mainHandler.postDelayed(this, 1000);
    }
}
