/*
 * Counts the songs of the "recently added" playlist (id 101: added in the last 14 days) on a
 * worker thread, keeps the count in the playlist and shows it in its row, if the row still shows
 * that playlist.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrirel.musicplayer.data.Playlist;

public final class RecentlyAddedCountTask implements Runnable {
    public final PlaylistRowHolder holder;
    public final Playlist playlist;

    public RecentlyAddedCountTask(PlaylistRowHolder holder, Playlist playlist) {
        this.holder = holder;
        this.playlist = playlist;
    }

    @Override
    public void run() {
        Context context = holder.itemView.getContext();
        int count = new MediaSongRepository(context).getRecentSongs(null).size();
        new Handler(Looper.getMainLooper()).post(() -> {
            playlist.songCount = count;
            if (holder.artView.getIdImage() == Long.MIN_VALUE && holder.titleView.getText().toString().equals(playlist.name)) {
                holder.subtitleView.setText(MediaUtils.formatAlbumCount(context, count));
            }
        });
    }
}
