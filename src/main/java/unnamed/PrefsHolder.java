package unnamed;

import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;

/**
 * Run by SortDialog once a new order is stored: kind 7 reloads ReviewSongsActivity's list, kind
 * 10 ReviewPlaylistsActivity's.
 */
public final class PrefsHolder implements Runnable {
    public final int kind;
    public final Object activity;

    public PrefsHolder(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                ((ReviewSongsActivity) activity).loadSongs(null, false);
                return;
            default:
                ((ReviewPlaylistsActivity) activity).loadSongs(null, false);
        }
    }
}
