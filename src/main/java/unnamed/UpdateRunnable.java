/*
 * The queue screen's (PlayListPlayActivity) posted work. Kind 0: redraws the rows, so the playing
 * song's mark follows the player, and the "3/12" title. Kind 1: the screen was opened before the
 * queue was restored (restartRequired) and built no views; it is rebuilt now, keeping its views
 * from then on.
 */
package unnamed;

import com.elrirel.musicplayer.activity.PlayListPlayActivity;

public final class UpdateRunnable implements Runnable {
    public final PlayListPlayActivity activity;
    public final int kind;

    public UpdateRunnable(PlayListPlayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayListPlayActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                    activity.updateTitle();
                }
                return;
            default:
                activity.keepActivity = true;
                activity.recreate();
        }
    }
}
