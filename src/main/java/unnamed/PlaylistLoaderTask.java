/*
 * Loads a playlist's songs and shows them in ReviewPlaylistsActivity, in two steps carried by the
 * same Runnable type. Mode 0 queries the activity's database, either the whole playlist table or a
 * search, ordered by the playlist's saved sort settings. It then posts a mode 1 copy carrying the
 * result to the UI thread and starts the cover load. Mode 1 puts the list into the adapter and
 * refreshes the rows, the count text and the empty view. A non-null list given to mode 0 skips the
 * query.
 */
package unnamed;

import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistLoaderTask implements Runnable {
    /**
     * 0 loads and then posts; any other value applies list to the UI.
     */
    public final int mode;
    public final ReviewPlaylistsActivity activity;
    public final List list;
    public final boolean animate;

    public PlaylistLoaderTask(ReviewPlaylistsActivity activity, List list, boolean animate, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.list = list;
        this.animate = animate;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                mode0();
                return;
            default:
                mode1();
                return;
        }
    }

    private void mode0() {
        ReviewPlaylistsActivity activity = this.activity;
        List list = this.list;
        boolean animate = this.animate;

        // Locking on the activity means no two loads run this block at once, and the database null
        // check is read under the same lock.
        synchronized (activity) {
            // A null database ends the task with nothing posted, so the UI keeps its current list.
            if (activity.database == null) {
                return;
            }

            if (list == null) {
                // A null or empty search query lists the whole playlist table; otherwise the query
                // goes to searchSongs.
                if (TextUtils.isEmpty(activity.searchQuery)) {
                    long playlistId = activity.playlist.id;
                    SettingsStore settings = SettingsStore.getInstance(activity);
                    boolean sortAscending = settings.isSortAscending(playlistId);
                    int sortMode = settings.getSortMode(0, playlistId);
                    String order;
                    // Modes 1 to 3 invert the stored flag, so a stored true sorts title, artist or
                    // duration descending. Mode 4 keeps the flag for date_added, and any other
                    // mode forces position descending.
                    switch (sortMode) {
                        case 1:
                            order = "title";
                            sortAscending = !sortAscending;
                            break;
                        case 2:
                            order = "artist";
                            sortAscending = !sortAscending;
                            break;
                        case 3:
                            order = "duration";
                            sortAscending = !sortAscending;
                            break;
                        case 4:
                            order = "date_added";
                            break;
                        default:
                            order = "position";
                            sortAscending = false;
                            break;
                    }
                    // Worked example: mode 2 with a stored false becomes true, which gives the
                    // ORDER BY text "artist COLLATE UNICODE ASC".
                    String orderSuffix = sortAscending ? " COLLATE UNICODE ASC" : " COLLATE UNICODE DESC";
                    SongListDatabase2 database = activity.database;
                    // The static lock serializes this read with every other user of listSongsLock,
                    // across all database instances.
                    synchronized (SongListDatabase2.listSongsLock) {
                        // The null arguments mean no column list, filter, grouping or having
                        // clause, so every row of the playlist's table is read.
                        list = SongListDatabase2.cursorToSongList(database.getReadableDatabase().query(
                                database.tableName, null, null, null, null, null, order + orderSuffix));
                    }
                } else {
                    String query = activity.searchQuery;
                    long playlistId = activity.playlist.id;
                    SettingsStore settings = SettingsStore.getInstance(activity);
                    boolean sortAscending = settings.isSortAscending(playlistId);
                    int sortMode = settings.getSortMode(0, playlistId);
                    String order;
                    // The same mapping as above, applied to the ordering of search results.
                    switch (sortMode) {
                        case 1:
                            order = "title";
                            sortAscending = !sortAscending;
                            break;
                        case 2:
                            order = "artist";
                            sortAscending = !sortAscending;
                            break;
                        case 3:
                            order = "duration";
                            sortAscending = !sortAscending;
                            break;
                        case 4:
                            order = "date_added";
                            break;
                        default:
                            order = "position";
                            sortAscending = false;
                            break;
                    }
                    String orderSuffix = sortAscending ? " COLLATE UNICODE ASC" : " COLLATE UNICODE DESC";
                    SongListDatabase2 database = activity.database;
                    list = database.searchSongs(query, order + orderSuffix);
                }
            }
            // A new mode 1 task carries the loaded list to the UI thread, because views must be
            // touched there. It is posted while the lock is still held.
            activity.runOnUiThread(new PlaylistLoaderTask(activity, list, animate, 1));
            // The cover load starts after the list is posted and is still inside the lock.
            activity.loadPlaylistCover();
        }
    }

    private void mode1() {
        ReviewPlaylistsActivity activity = this.activity;
        List list = this.list;
        boolean animate = this.animate;

        // A finishing or destroyed activity drops the result instead of touching its views.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        SongListAdapter songAdapter = activity.adapter;
        ((SongListState) songAdapter.items).songs = (ArrayList) list;
        // Default order holds only for sort mode 0 and only for playlists whose id is not 102.
        songAdapter.defaultOrder = SettingsStore.getInstance(activity).getSortMode(0, activity.playlist.id) == 0 && activity.playlist.id != 102L;

        if (animate) {
            // The layout animation is attached before notifyDataSetChanged and scheduled after it,
            // so the new rows play it on the next layout.
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation);
            activity.recyclerView.setLayoutAnimation(animation);
            songAdapter.notifyDataSetChanged();
            activity.recyclerView.scheduleLayoutAnimation();
        } else {
            songAdapter.notifyDataSetChanged();
        }
        // The count is taken from the list just assigned; e.g. 12 songs pass 12 to
        // formatAlbumCount.
        String text = MediaUtils.formatAlbumCount(activity, ((SongListState) songAdapter.items).songs.size());
        activity.countText.setText(text);

        activity.updateEmptyView();
        // An adapter still in selection mode gets its menu shown again after the data change.
        if (songAdapter.isSelectionMode()) {
            activity.showMenu();
        }
    }
}
