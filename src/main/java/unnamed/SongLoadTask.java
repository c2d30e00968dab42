package unnamed;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;

import java.util.List;

/**
 * Loads the songs of ReviewSongsActivity's source and shows them. Mode 1 runs on a worker thread:
 * a given list is shown as it is, otherwise the media store is asked for the songs of the album
 * (type 10), artist (11), folder or hidden folder (12, by path) or genre (13), filtered by the
 * adapter's query. Mode 2 runs on the main thread and puts the list in the adapter's state, with
 * the rows' layout animation when animate is set.
 */
public final class SongLoadTask implements Runnable {
    public final ReviewSongsActivity activity;
    public final List songs;
    public final boolean animate;
    public final int mode;

    public SongLoadTask(ReviewSongsActivity activity, List songs, boolean animate, int mode) {
        this.activity = activity;
        this.songs = songs;
        this.animate = animate;
        this.mode = mode;
    }

    public static List load(ReviewSongsActivity activity, String query) {
        MediaSongRepository repository = new MediaSongRepository(activity);
        switch ((int) activity.type) {
            case 10:
                return repository.getSongsByAlbum(activity.itemId, query);
            case 11:
                return repository.getSongsByArtist(activity.itemId, query);
            case 12:
                return repository.getSongsByFolder(activity.path, query);
            default:
                return repository.getSongsByGenre(activity.itemId, query);
        }
    }

    @Override
    public final void run() {
        ReviewSongsActivity activity = this.activity;
        switch (mode) {
            case 1: {
                List list = songs != null ? songs : load(activity, activity.adapter.query);
                activity.runOnUiThread(new SongLoadTask(activity, list, animate, 2));
                return;
            }
            default: {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                SongListAdapter adapter = activity.adapter;
                SongListState state = (SongListState) adapter.items;
                if (state.songs != songs) {
                    state.songs.clear();
                    state.songs.addAll(songs);
                }
                if (animate) {
                    LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation);
                    activity.recyclerView.setLayoutAnimation(animation);
                    adapter.notifyDataSetChanged();
                    activity.recyclerView.scheduleLayoutAnimation();
                } else {
                    adapter.notifyDataSetChanged();
                }
                activity.updateCount();
                if (adapter.isSelectionMode()) {
                    activity.showMenu();
                }
            }
        }
    }
}
