/*
 * Loads the rows of one home tab on a worker thread, filtered by the tab's search text, then
 * hands them to the tab on the main thread with the search text the rows were matched to, so
 * the adapter highlights it. kind: 13 songs (MediaSongRepository), 1 albums (MediaSongRepository),
 * 2 artists (TypedDelegate.queryArtists), 3 playlists (PlaylistDatabase2), 6 folders
 * (FolderLoader), 8 genres (BackupManager.searchGenres). Kind 4 is the player's favourite button:
 * it takes the song (arg) out of the favourites (list 100 of the list-songs database) when flag
 * says it is in them, else adds it, stores the favourites' new song count, and shows the new
 * state on the player screen (target). Kind 10 follows one pass of the progress-widget refresh
 * (TaskRunnable2 14 / DispatchRunnable 16): while the service runs and plays, it runs the next
 * pass a second later; otherwise the loop ends, and the next play start begins a new one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;

import java.util.ArrayList;

public final class LoadSongsTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final boolean flag;

    public LoadSongsTask(int kind, Object target, Object arg, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1, 2, 3, 6, 8, 13 -> {
                SongListFragment fragment = (SongListFragment) target;
                Context context = (Context) arg;
                String query = fragment.searchQuery;
                ArrayList rows = loadRows(kind, context, query);
                new Handler(Looper.getMainLooper()).post(() -> deliver(fragment, rows, query));
            }
            case 4 -> {
                PlayerBaseActivity activity = (PlayerBaseActivity) target;
                Song song = (Song) arg;
                boolean favorite = !flag;
                SongListDatabase2 db = SongListDatabase2.getListSongsDatabase(activity);
                int count;
                try {
                    synchronized (SongListDatabase2.listSongsLock) {
                        db.ensureTableExists(100L);
                        if (favorite) {
                            ArrayList<Song> songs = new ArrayList<>();
                            songs.add(song);
                            db.upsertSongs(songs);
                        } else db.deleteSong(song.id);
                        count = db.getCount();
                    }
                } finally {
                    db.close();
                }
                // The favourites' row keeps its song count for the playlists list, as an add to
                // list 100 (TaskRunnable3 kind 3) saves it.
                PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(activity);
                playlists.savePlaylist(new Playlist(0L, 100L, activity.getString(R.string.favourite), song.id, count, System.currentTimeMillis()));
                playlists.close();
                PlayerQueue.getInstance(activity).lastUpdated = System.currentTimeMillis();
                activity.runOnUiThread(() -> {
                    activity.isFavorite = favorite;
                    activity.setFavoriteState(favorite);
                });
            }
            case 10 -> {
                PlaybackService service = (PlaybackService) ((ProgressRequest) target).service;
                if (!service.active || service.player == null || !service.player.getPlayWhenReady()) {
                    service.progressRequest = null;
                    return;
                }
                service.handler.postDelayed(new TaskRunnable2(14, target, arg), 1000L);
            }
            default -> {
            }
        }
    }

    /**
     * Reads the rows of one tab from the media store or the playlists database; runs off the
     * main thread.
     */
    public static ArrayList loadRows(int kind, Context context, String query) {
        switch (kind) {
            case 1:
                return new MediaSongRepository(context).getAlbums(query);
            case 2:
                return new TypedDelegate(28, context).queryArtists(query);
            case 3: {
                PlaylistDatabase2 database = PlaylistDatabase2.getPlaylistHelper(context);
                ArrayList playlists = TextUtils.isEmpty(query) ? database.getPlaylists(context, true)
                        : database.searchPlaylists(context, query);
                database.close();
                return playlists;
            }
            case 6:
                return new FolderLoader(context).loadFolders(query);
            case 8:
                return new BackupManager(context, false).searchGenres(query);
            default:
                return new MediaSongRepository(context).getAllSongs(query);
        }
    }

    public void deliver(SongListFragment fragment, ArrayList rows, String query) {
        switch (kind) {
            case 1 -> {
                AlbumListFragment albums = (AlbumListFragment) fragment;
                albums.adapter.searchQuery = query;
                albums.showAlbums(rows, flag);
            }
            case 2 -> {
                ArtistListFragment artists = (ArtistListFragment) fragment;
                artists.adapter.searchQuery = query;
                artists.showArtists(rows, flag);
            }
            case 3 -> {
                PlaylistListFragment playlists = (PlaylistListFragment) fragment;
                playlists.adapter.searchQuery = query;
                playlists.showPlaylists(rows, flag);
            }
            case 6 -> {
                FolderListFragment folders = (FolderListFragment) fragment;
                folders.adapter.searchQuery = query;
                folders.showFolders(rows, flag);
            }
            case 8 -> {
                GenreFragment genres = (GenreFragment) fragment;
                genres.adapter.searchQuery = query;
                genres.applyGenres(rows, flag);
            }
            default -> {
                MusicListFragment songs = (MusicListFragment) fragment;
                songs.adapter.query = query;
                songs.showSongs(rows, flag);
            }
        }
    }
}
