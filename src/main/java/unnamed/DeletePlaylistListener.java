/*
 * The OK of the delete-playlist dialog (playlist menu, MenuActionHandler kind 3): the playlist's
 * row leaves my_playlists.db and its song table leaves my_list_songs.db, and its row leaves the
 * playlists tab when position still holds it. Cancel only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.elrirel.musicplayer.data.Playlist;

import java.util.ArrayList;

public final class DeletePlaylistListener implements DialogCallback {
    public PlaylistListFragment fragment;
    public long playlistId;
    public int position;

    @Override
    public void onConfirm(Dialog dialog) {
        Context context = dialog.getContext();
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(context);
        playlists.deletePlaylist(playlistId);
        playlists.close();
        SongListDatabase2 songs = SongListDatabase2.getListSongsDatabase(context);
        songs.dropTable(playlistId);
        songs.close();
        PlayerQueue.getInstance(context).lastUpdated = System.currentTimeMillis();
        ArrayList<Playlist> items = ((PlaylistListViewModel) fragment.adapter.viewModel).items;
        if (position >= 0 && position < items.size() && items.get(position).id == playlistId) {
            items.remove(position);
            fragment.adapter.notifyItemRemoved(position);
            fragment.updateEmptyState(items);
        }
        dialog.cancel();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.cancel();
    }
}
