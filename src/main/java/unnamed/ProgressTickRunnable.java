/*
 * The players' progress tickers. Kind 7, the player screen's one-second ticker: while the queue
 * plays it shows the current position through onPositionChanged and posts itself again; when
 * playback has stopped it ends and clears progressTicking, so refreshPlayState can start it
 * again. Kind 1, the cassette page's two-second tick: it clears tickScheduled and reads the play
 * state again, which posts the next tick while the reels still turn.
 */
package unnamed;

public final class ProgressTickRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ProgressTickRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                CassetteReelFragment fragment = (CassetteReelFragment) target;
                fragment.tickScheduled = false;
                fragment.updateProgress();
                return;
            }
            default: {
                PlayerBaseActivity activity = (PlayerBaseActivity) target;
                PlayerQueue queue = PlayerQueue.getInstance(activity);
                if (!queue.playing || activity.seeking) {
                    activity.progressTicking = false;
                    return;
                }
                activity.onPositionChanged(queue.getCurrentPosition());
                activity.mainHandler.postDelayed(this, 1000);
            }
        }
    }
}
