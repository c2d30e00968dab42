package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Writes clean copies of the playlist and song-list databases to playlistsPath and listSongPath
 * for BackupManager.exportPlaylists, each taken under its database lock so no write is half done.
 */
public final class DatabaseExporter {
    public final Context context;
    public String playlistsPath;
    public String listSongPath;

    public DatabaseExporter(Context context) {
        this.context = context;
    }

    public boolean execute() {
        SQLiteOpenHelper playlists = PlaylistDatabase2.getPlaylistHelper(context);
        boolean done;
        synchronized (PlaylistDatabase2.playlistLock) {
            done = copy(playlists.getWritableDatabase(), playlistsPath);
        }
        playlists.close();
        if (!done) {
            return false;
        }
        SQLiteOpenHelper listSongs = SongListDatabase2.getListSongsDatabase(context);
        synchronized (SongListDatabase2.listSongsLock) {
            done = copy(listSongs.getWritableDatabase(), listSongPath);
        }
        listSongs.close();
        return done;
    }

    public static boolean copy(SQLiteDatabase db, String path) {
        File target = new File(path);
        if (target.exists()) {
            target.delete();
        }
        return BackupManager.copyFile(new File(db.getPath()), target);
    }
}
