package unnamed;

import android.app.Activity;

import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.activity.SelectSongsActivity;

/**
 * Runnable chosen by kind. Kind 1: the equalizer screen was asked to restart (restartRequired)
 * before building its views; it is rebuilt now, keeping its views from then on. Kind 29: the
 * shortcut screen's 3-second timeout closes it. Kind 24: a playlist's songs screen redraws its
 * rows once a burst of playback events has settled; kind 25 the songs of one source the same way. Kind 27, on a worker thread: the song picker
 * reads every song of the library and hands them to its list (TaskRunnable2 kind 28).
 */
public final class ExecutorTask implements Runnable {
    public final int kind;
    public final Object target;

    public ExecutorTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                EqualizerActivity activity = (EqualizerActivity) target;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                activity.keepActivity = true;
                activity.recreate();
                return;
            }
            case 24: {
                ReviewPlaylistsActivity activity = (ReviewPlaylistsActivity) target;
                activity.refreshScheduled = false;
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 25: {
                ReviewSongsActivity activity = (ReviewSongsActivity) target;
                activity.delayed = false;
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            case 27: {
                SelectSongsActivity activity = (SelectSongsActivity) target;
                activity.runOnUiThread(new TaskRunnable2(28, activity, new MediaSongRepository(activity).getAllSongs(null)));
                return;
            }
            case 29: {
                Activity shortcut = (Activity) target;
                if (!shortcut.isFinishing()) {
                    shortcut.finish();
                }
                return;
            }
        }
    }
}
