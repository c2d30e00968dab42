/*
 * SQLite storage for song lists, where each instance points at one table through tableName and
 * every query, insert and delete works on that table. The two static locks serialize access across
 * instances: listSongsLock for list tables and playlistLock for the playlist table.
 * getLastPosition, getPositionOfSong, containsSong and deleteSong take neither lock.
 * ensureTableExists switches the instance to a list's table and runs onCreate when the table is
 * missing, so later calls on that instance target that list. Each multi-row write runs in one
 * transaction, so a failure rolls back the whole batch.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.data.SongOfList;

import java.util.ArrayList;

public final class SongListDatabase2 extends SongListDatabase {
    /**
     * These locks are static, so every instance and both database files share them.
     */
    public static final Object listSongsLock = new Object();
    public static final Object playlistLock = new Object();

    public SongListDatabase2(Context context,String dbName) {
        super(context, dbName);
    }

    //region:open databases

    public static SongListDatabase2 getListSongsDatabase(Context context) {
        synchronized (listSongsLock) {
            return new SongListDatabase2(context,"my_list_songs.db");
        }
    }

    public static SongListDatabase2 getPlaylistDatabase(Context context) {
        synchronized (playlistLock) {
            SongListDatabase2 db = new SongListDatabase2(context,"my_playlist_play.db");
            // Playlist instances start on the fixed playlist table; list instances keep whatever
            // tableName the superclass sets until ensureTableExists changes it.
            db.tableName = "playlist";
            return db;
        }
    }

    //endregion

    //region:query songs
    public ArrayList searchSongs(String query, String sortField) {
        synchronized (listSongsLock) {
            // Substring match on title: the query is wrapped in %, so any % or _ the user types
            // also acts as a wildcard. sortField becomes the ORDER BY clause, and null leaves the
            // order unspecified.
            String[] selectionArgs = {"%" + query + "%"};
            Cursor cursor = getReadableDatabase().query(tableName, null, "title" + " LIKE ?", selectionArgs, null, null, sortField);
            return cursorToSongList(cursor);
        }
    }
    public void ensureTableExists(long listId) {
        synchronized (listSongsLock) {
            // Changes the table that every later call on this instance uses, even when the table
            // already exists.
            tableName = SongListDatabase.tableNameFor(listId);

            String[] selectionArgs = new String[]{tableName};
            Cursor cursor = getReadableDatabase()
                    .rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", selectionArgs);

            boolean exists = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }

            if (!exists) {
                onCreate(getWritableDatabase());
            }
        }
    }

    /**
     * Drops the song table of one list (a deleted playlist); the name is built from the id.
     */
    public void dropTable(long listId) {
        synchronized (listSongsLock) {
            // The id-derived name is concatenated into the SQL, because table names cannot be
            // bound as parameters.
            getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + SongListDatabase.tableNameFor(listId));
        }
    }

    public void upsertSongs(ArrayList<Song> songs) {
        synchronized (listSongsLock) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                // One ContentValues object is reused; every key is rewritten on each pass, so no
                // value carries over between songs.
                ContentValues values = new ContentValues();
                // New positions follow the current maximum: with last position 7, three songs get
                // 8, 9 and 10, and an empty table starts at 1.
                int startPosition = getLastPosition() + 1;
                for (int i = 0; i < songs.size(); i++) {
                    Song song = songs.get(i);

                    values.put("id_song", song.id);
                    values.put("title", song.title);
                    values.put("artist", song.artist);
                    values.put("duration", song.duration);
                    values.put("position", startPosition + i);
                    values.put("date_added", System.currentTimeMillis());
                    values.put("path", song.path);

                    // Updates the row with this id_song, including its position and date_added; a
                    // new row is inserted only when no row matched.
                    int rowsUpdated = db.update(tableName, values, "id_song =?", new String[]{"" + song.id});
                    if (rowsUpdated <= 0) {
                        db.insert(tableName, null, values);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public int getCount() {
        synchronized (listSongsLock) {
            Cursor cursor = getReadableDatabase().query(tableName, null, null, null, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
            return 0;
        }
    }
    public void replacePlaylistSongs(ArrayList<Song> songs) {
        synchronized (playlistLock) {
            SQLiteDatabase db = getWritableDatabase();
            SQLiteStatement statement = null;
            try {
                db.beginTransaction();
                // Clears the whole table first, so an empty list leaves the playlist empty; the
                // delete and the inserts commit or roll back together.
                db.delete(tableName, null, null);

                if (!songs.isEmpty()) {
                    statement = db.compileStatement("INSERT INTO " + tableName + " (id_song, title, artist, duration, position) VALUES (?, ?, ?, ?, ?)");

                    // Iterates over a copy, so changes to the caller's list during the loop do not
                    // affect the inserts.
                    for (Song song : new ArrayList<>(songs)) {
                        statement.bindLong(1, song.id);
                        statement.bindString(2, MediaUtils.toDisplayString(song.title));
                        statement.bindString(3, MediaUtils.toDisplayString(song.artist));
                        statement.bindLong(4, song.duration);
                        statement.bindLong(5, song.position);
                        statement.executeInsert();
                        // Bindings are cleared so each row starts from empty parameters.
                        statement.clearBindings();
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                // The statement is closed before the transaction ends, on success or failure.
                if (statement != null) {
                    statement.close();
                }
                db.endTransaction();
            }
        }
    }

    public ArrayList getSongIds(String sortField) {
        synchronized (listSongsLock) {
            ArrayList songIds = new ArrayList();
            // Returns boxed Long ids in sortField order; an empty table gives an empty list.
            Cursor cursor = getReadableDatabase().query(tableName, new String[]{"id_song"}, null, null, null, null, sortField);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex("id_song");
                    do {
                        songIds.add(Long.valueOf(cursor.getLong(idIndex)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return songIds;
        }
    }
    /**
     * Static; reads any cursor that has the SongOfList columns and closes it afterwards, and a
     * null cursor gives an empty list.
     */
    public static ArrayList cursorToSongList(Cursor cursor) {
        ArrayList list = new ArrayList();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idListIndex = cursor.getColumnIndex("id_list");
                int idSongIndex = cursor.getColumnIndex("id_song");
                int titleIndex = cursor.getColumnIndex("title");
                int artistIndex = cursor.getColumnIndex("artist");
                int durationIndex = cursor.getColumnIndex("duration");
                int positionIndex = cursor.getColumnIndex("position");
                int dateAddedIndex = cursor.getColumnIndex("date_added");

                do {
                    list.add(new SongOfList(
                            cursor.getLong(idListIndex),
                            cursor.getLong(idSongIndex),
                            cursor.getString(titleIndex),
                            cursor.getString(artistIndex),
                            cursor.getLong(durationIndex),
                            cursor.getInt(positionIndex),
                            cursor.getLong(dateAddedIndex))
                    );
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return list;
    }

    public int getLastPosition() {
        // Reads only the top row when sorted by position descending; an empty table returns 0.
        Cursor cursor = getReadableDatabase().query(tableName, null, null, null, null, null, "position DESC", "1");
        int lastPos = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                lastPos = cursor.getInt(cursor.getColumnIndex("position"));
            }
            cursor.close();
        }
        return lastPos;
    }

    public int getPositionOfSong(long songId) {
        // Returns the first matching row's position, or 0 when the song is absent.
        Cursor cursor = getReadableDatabase().query(tableName, null, "id_song =?", new String[]{"" + songId}, null, null, null, null);
        int position = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                position = cursor.getInt(cursor.getColumnIndex("position"));
            }
            cursor.close();
        }
        return position;
    }

    /**
     * True when at least one row has this id_song.
     */
    public boolean containsSong(long songId) {
        Cursor cursor = getReadableDatabase().query(tableName, null, "id_song =?", new String[]{"" + songId}, null, null, null, null);
        boolean found = false;
        if (cursor != null) {
            found = cursor.moveToFirst();
            cursor.close();
        }
        return found;
    }

    public void deleteSong(long songId) {
        // Removes every row with this id_song.
        getWritableDatabase().delete(tableName, "id_song =?", new String[]{"" + songId});
    }
    //endregion

    public void insertSongs(ArrayList<Song> songs) {
        synchronized (listSongsLock) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                // Walks the list from the end, so the last song is inserted first; each row keeps
                // the song's own position field.
                for (int i = songs.size() - 1; i >= 0; i--) {
                    ContentValues values = new ContentValues();
                    Song song = songs.get(i);

                    values.put("date_added", System.currentTimeMillis());
                    values.put("id_song", song.id);
                    values.put("title", song.title);
                    values.put("artist", song.artist);
                    values.put("duration", song.duration);
                    values.put("position", song.position);
                    values.put("path", song.path);

                    // insertOrThrow throws when an insert fails, for example on a constraint
                    // clash. That skips setTransactionSuccessful, so the finally block rolls back
                    // the whole batch.
                    db.insertOrThrow(tableName, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
