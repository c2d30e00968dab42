/*
 * Reloads one home tab: as a pull-to-refresh listener with the spinner shown, or as the songs
 * tab's debounced reload (run) without it. kind: 0 songs, 1 albums, 2 artists, 3 playlists,
 * 4 folders, 5 genres.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    public final int kind;
    public final SongListFragment fragment;

    public RefreshCallback(int kind, SongListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        reload(true);
    }

    @Override
    public void run() {
        reload(false);
    }

    public void reload(boolean animate) {
        switch (kind) {
            case 0 -> ((MusicListFragment) fragment).loadSongs(fragment.getContext(), animate);
            case 1 -> ((AlbumListFragment) fragment).loadAlbums(fragment.getContext(), animate);
            case 2 -> ((ArtistListFragment) fragment).loadArtists(fragment.getContext(), animate);
            case 3 -> ((PlaylistListFragment) fragment).loadPlaylists(fragment.getContext(), animate);
            case 4 -> ((FolderListFragment) fragment).loadFolders(fragment.getContext(), animate);
            default -> ((GenreFragment) fragment).loadGenres(fragment.getContext(), animate);
        }
    }
}
