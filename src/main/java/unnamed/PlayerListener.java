/*
 * The player seek bar's listener (kind 12). Dragging stops the progress ticker until the finger
 * lifts; the position reached is then sent to the player. Moving an A-B marker stores the new
 * range for the current song and tells the service while it runs.
 */
package unnamed;

import com.elrirel.musicplayer.service.PlaybackService;

public final class PlayerListener implements SeekListener {
    public final int kind;
    public final PlayerBaseActivity activity;

    public PlayerListener(int kind, PlayerBaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onStartTracking() {
        activity.seeking = true;
        if (activity.progressTicking) {
            activity.progressTicking = false;
            activity.mainHandler.removeCallbacks(activity.progressTicker);
        }
    }

    @Override
    public final void onProgressChanged(long progress) {
    }

    @Override
    public final void onStopTracking(long progress) {
        activity.seeking = false;
        PlayerQueue queue = PlayerQueue.getInstance(activity);
        queue.lastPosition = progress;
        queue.lastUpdateTime = System.currentTimeMillis();
        PlaybackQueue.getInstance(activity).seekTo(progress);
        activity.refreshPlayState();
    }

    @Override
    public final void onRangeChanged(long startA, long endB) {
        PlayerQueue queue = PlayerQueue.getInstance(activity);
        queue.abStart = startA;
        queue.abEnd = endB;
        queue.abSongId = queue.getCurrentSong().id;
        queue.save();
        PlaybackQueue pq = PlaybackQueue.getInstance(activity);
        if (PlaybackService.isRunning) pq.post(new PlaybackCommand(pq, 13));
    }
}
