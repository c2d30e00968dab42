/*
 * One SQLiteOpenHelper class serves two databases, chosen by dbType: 0 gives a lyrics database
 * with a lyrics table, any other value a playlist database with a playlist table. Playlist methods
 * share the static playlistLock, so their reads and writes through any instance run one at a time;
 * saveLyrics takes the database as an argument and no lock. Playlist rows are found by id_table,
 * separate from the autoincrement id_list; ids 100 and 102 stand for favourites and most played,
 * and nextPlaylistId never returns less than 1001. Listing queries build their sort order from
 * SettingsStore and pass the cursor to readPlaylists, which closes it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;

import np.NPFog;

public final class PlaylistDatabase2 extends SQLiteOpenHelper {
    public static final Object lyricsLock = new Object();
    public static final Object playlistLock = new Object();
    /**
     * 0 selects the lyrics schema; onCreate treats every other value as the playlist schema, while
     * onDowngrade recreates only for exactly 1.
     */
    public final int dbType;

    public PlaylistDatabase2(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version, int dbType) {
        super(context, dbName, factory, version);
        this.dbType = dbType;
    }

    /**
     * Returns a fresh lyrics helper (version 1, type 0) on every call; the method is synchronized
     * on the class object, not on a lock field.
     */
    public static synchronized PlaylistDatabase2 getLyricsHelper(Context context) {
        return new PlaylistDatabase2(context, "com.elrirel.lyrics.db", null, 1, 0);
    }

    /**
     * Likewise returns a new playlist helper (version 1, type 1) on each call, built while holding
     * playlistLock.
     */
    public static PlaylistDatabase2 getPlaylistHelper(Context context) {
        synchronized (playlistLock) {
            return new PlaylistDatabase2(context, "my_playlists.db", null, 1, 1);
        }
    }

    private void onUpgradeStub(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Overwrites only count_song, in every row whose id_table equals playlistId; with no match the
     * table is left unchanged.
     */
    public void updatePlaylistCount(int songCount, long playlistId) {
        synchronized (playlistLock) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("count_song", songCount);
            db.update("playlist", cv, "id_table =?", new String[]{"" + playlistId});
        }
    }

    public ArrayList searchPlaylists(Context context, String searchString) {
        synchronized (playlistLock) {
            String selection = null;
            String[] selectionArgs = null;
            // Null or empty text means no filter; otherwise a substring match, e.g. "rock" is
            // bound to the LIKE placeholder as "%rock%".
            if (!TextUtils.isEmpty(searchString)) {
                selection = "title LIKE ?";
                selectionArgs = new String[]{"%" + searchString + "%"};
            }

            SQLiteDatabase db = getReadableDatabase();
            SettingsStore s = SettingsStore.getInstance(context);
            // The flag means ascending for date_added, but is inverted for title and count_song;
            // e.g. flag true with mode 1 gives "title COLLATE UNICODE DESC". Mode 4 and any
            // unknown mode sort by date_added.
            boolean sortOrder = s.getSortFlag(1L);
            int sortField = s.getSortMode(4, 1L);
            String field = "";
            switch (sortField) {
                case 1:
                    field = "title";
                    sortOrder=!sortOrder;
                break;
                case 5:
                    field = "count_song";
                    sortOrder=!sortOrder;
                break;
                case 4:
                default:
                    field = "date_added";
                break;
            }

            // The cursor is closed by readPlaylists; with both flags false, rows with id_table 100
            // or 102 are left out of the result.
            Cursor cursor = db.query("playlist", null, selection, selectionArgs, null, null, sortOrder ? field + " COLLATE UNICODE ASC" : field + " COLLATE UNICODE DESC");
            return readPlaylists(context, cursor, false, false);
        }
    }

    public boolean playlistExists(String playlistName) {
        synchronized (playlistLock) {
            SQLiteDatabase db = getReadableDatabase();
            boolean exists = false;
            // Exact title match; any number of matching rows counts as existing.
            Cursor cursor = db.query("playlist", null, "title =?", new String[]{playlistName}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    exists = true;
                }
                cursor.close();
            }
            return exists;
        }
    }

    public long nextPlaylistId() {
        synchronized (playlistLock) {
            SQLiteDatabase db = getReadableDatabase();
            long maxId = 0;
            // Fetches only the row with the highest id_table (limit 1).
            Cursor cursor = db.query("playlist", null, null, null, null, null, "id_table DESC", "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getColumnIndex("id_table");
                    maxId = cursor.getLong(id);
                }
                cursor.close();
            }
            // Ids 1000 and below, or an empty table, are raised to 1000, so the result is at least
            // 1001: max 102 gives 1001, max 1500 gives 1501.
            if(maxId < 1000) maxId = 1000;
            return maxId + 1;
        }
    }

    public long getPlaylistIdByTitle(String title) {
        synchronized (playlistLock) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query("playlist", null, "title =?", new String[]{title}, null, null, null);
            long playlistId = -1;
            if (cursor != null) {
                // If several rows share the title, the loop keeps the last row's id_table; no
                // match leaves -1.
                if (cursor.moveToFirst()) {
                    int id = cursor.getColumnIndex("id_table");
                    do {
                        playlistId = cursor.getLong(id);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return playlistId;
        }
    }

    /**
     * Turns cursor rows into Playlist objects in cursor order and closes the cursor. Rows with
     * id_table 100 (favourites) and 102 (most played) are held aside rather than added in order.
     * showFavorites places favourites at index 0, saving a new row if none existed; showMostPlayed
     * then inserts an id-101 entry at index 1 and most played at index 2, so it relies on index 0
     * already being filled.
     */
    public ArrayList readPlaylists(Context context, Cursor cursor, boolean showFavorites, boolean showMostPlayed) {
        ArrayList playlists = new ArrayList<>();
        Playlist favorites = null;
        Playlist mostPlayed = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int listId = cursor.getColumnIndex("id_list");
                int id = cursor.getColumnIndex("id_table");
                int title = cursor.getColumnIndex("title");
                int songId = cursor.getColumnIndex("id_song");
                int songCount = cursor.getColumnIndex("count_song");
                int annotation = cursor.getColumnIndex("date_added");
                do {
                    long playlistId = cursor.getLong(id);
                    boolean isFavorite = false;
                    Playlist playlist = new Playlist(cursor.getLong(listId), playlistId, cursor.getString(title), cursor.getLong(songId), cursor.getInt(songCount), cursor.getLong(annotation));
                    if (playlistId == 100) {
                        isFavorite = true;
                        favorites = playlist;
                    }

                    if (playlistId == 102) {
                        mostPlayed = playlist;
                    } else if (!isFavorite) {
                        playlists.add(playlist);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        if (showFavorites) {
            boolean newFavorites = false;
            if (favorites == null) {
                // A missing favourites row is made with zero cover, count and date, and stored
                // only after it has been placed in the list.
                favorites = new Playlist(0, 100, context.getString(R.string.favourite), 0, 0, 0);
                newFavorites = true;
            }
            // The title is replaced with the current resource string each time, whatever the
            // stored row says.
            favorites.name = context.getString(R.string.favourite);
            if (playlists.size() > 0)
                playlists.add(0, favorites);
            else playlists.add(favorites);
            if (newFavorites) {
                savePlaylist(favorites);
            }
        }
        if (showMostPlayed) {
            // The id-101 entry has songCount -1 and is added to the list only, never saved.
            playlists.add(1, new Playlist(0, 101, context.getString(NPFog.d(2127868807)), 0, -1, 0));
            boolean newMostPlayed = false;
            if (mostPlayed == null) {
                // Created and saved the same way as favourites, but after being inserted at index
                // 2.
                mostPlayed = new Playlist(0, 102, context.getString(R.string.most_played), 0, 0, 0);
                newMostPlayed = true;
            }
            mostPlayed.name = context.getString(R.string.most_played);
            playlists.add(2, mostPlayed);
            if (newMostPlayed) {
                savePlaylist(mostPlayed);
            }
        }
        return playlists;
    }

    /**
     * Uses the same sort rules as searchPlaylists but no filter, always adds favourites at index
     * 0, and adds the entries at indexes 1 and 2 when includeMostPlayed is true.
     */
    public ArrayList getPlaylists(Context context, boolean includeMostPlayed) {
        synchronized (playlistLock) {
            SQLiteDatabase db = getReadableDatabase();
            SettingsStore s = SettingsStore.getInstance(context);
            boolean sortOrder = s.getSortFlag(1L);
            int sortField = s.getSortMode(4, 1L);
            String field = "";
            switch (sortField) {
                case 1:
                    field = "title";
                    sortOrder = !sortOrder;
                break;
                case 5:
                    field = "count_song";
                    sortOrder = !sortOrder;
                break;
                case 4:
                default:
                    field = "date_added";
                break;
            }
            Cursor cursor = db.query("playlist", null, null, null, null, null, sortOrder ? field + " COLLATE UNICODE ASC" : field + " COLLATE UNICODE DESC");
            return readPlaylists(context, cursor, true, includeMostPlayed);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Both statements use IF NOT EXISTS, so calling this again from onUpgrade or onDowngrade
        // leaves an existing table and its rows as they are.
        switch (dbType) {
            case 0:
                db.execSQL("CREATE TABLE IF NOT EXISTS lyrics (id_lyrics INTEGER PRIMARY KEY AUTOINCREMENT,lyrics TEXT,id_song INTEGER,title TEXT,artist TEXT,duration INTEGER)");
            break;
            default:
                db.execSQL("CREATE TABLE IF NOT EXISTS playlist (id_list INTEGER PRIMARY KEY AUTOINCREMENT,id_table INTEGER,title TEXT,id_song INTEGER,count_song INTEGER,date_added INTEGER)");
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Lyrics upgrades call an empty method, so that schema stays unchanged; playlist upgrades
        // rerun onCreate, which only creates the table when it is absent.
        switch (dbType) {
            case 0:
                onUpgradeStub(db, oldVersion, newVersion);
            break;
            default:
                onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only type 1 handles a downgrade itself; type 0 and other values go to the superclass,
        // whose default throws.
        switch (dbType) {
            case 1:
                onCreate(db);
            break;
            case 0:
            default:
                super.onDowngrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Updates rows with a matching id_table and inserts when none matched. A negative count leaves
     * count_song out: an update keeps the stored count, an insert leaves the column NULL. Unlike
     * savePlaylist, a failed insert throws.
     */
    public void savePlaylistWithCount(Playlist p, int count) {
        synchronized (playlistLock) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("id_table", p.id);
            cv.put("title", p.name);
            cv.put("id_song", p.coverId);
            if (count >= 0) {
                cv.put("count_song", count);
            }
            cv.put("date_added", p.dateAdded);
            int result = db.update("playlist", cv, "id_table =?", new String[]{"" + p.id});
            if (result <= 0) {
                db.insertOrThrow("playlist", null, cv);
            }
        }
    }

    /**
     * Removes the playlist's row (matched on id_table).
     */
    public void deletePlaylist(long playlistId) {
        // Deletes every row with this id_table, not just one.
        synchronized (playlistLock) {
            getWritableDatabase().delete("playlist", "id_table =?", new String[]{String.valueOf(playlistId)});
        }
    }

    /**
     * Gives the playlist (matched on id_table) a new title.
     */
    public void renamePlaylist(long playlistId, String title) {
        synchronized (playlistLock) {
            ContentValues cv = new ContentValues();
            cv.put("title", title);
            // No matching row means nothing is written; no row is inserted.
            getWritableDatabase().update("playlist", cv, "id_table =?", new String[]{String.valueOf(playlistId)});
        }
    }

    /**
     * Same update-then-insert as savePlaylistWithCount, but always writes songCount and uses
     * insert, which returns -1 on failure instead of throwing.
     */
    public void savePlaylist(Playlist p) {
        synchronized (playlistLock) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("id_table", p.id);
            cv.put("title", p.name);
            cv.put("id_song", p.coverId);
            cv.put("count_song", p.songCount);
            cv.put("date_added", p.dateAdded);
            int result = db.update("playlist", cv, "id_table =?", new String[]{"" + p.id});
            if (result <= 0) {
                db.insert("playlist", null, cv);
            }
        }
    }

    /**
     * Static and lock-free; the caller supplies the database, which must hold the lyrics table.
     * Upserts by id_song. A null title or artist is stored as an empty string, others trimmed,
     * e.g. " Song " becomes "Song".
     */
    public static void saveLyrics(SQLiteDatabase db, Song song, String lyrics) {
        ContentValues cv = new ContentValues();
        cv.put("id_song", song.id);
        cv.put("title", song.title == null ? "" : song.title.trim());
        cv.put("artist", song.artist == null ? "" : song.artist.trim());
        cv.put("duration", song.duration);
        cv.put("lyrics", lyrics);
        int result = db.update("lyrics", cv, "id_song =?", new String[]{song.id + ""});
        if (result <= 0) {
            db.insert("lyrics", null, cv);
        }
    }
}
