/*
 * Keeps song lists in SQLite, one table per list, with every table sharing the same columns. The
 * table named by tableName is created when the database file is first made. Upgrading from version
 * 1 adds a path column to every user table that getTableNames finds. getSongs reads the rows of
 * the current table back as Song objects.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SongListDatabase extends SQLiteOpenHelper {
    /**
     * Public and not final, so callers may point the helper at another list's table before calling
     * getSongs; onCreate only ever creates whatever table this names at that moment.
     */
    public String tableName = "list_df";

    public SongListDatabase(Context context, String name) {
        // Schema version 2; opening a version-1 file triggers onUpgrade.
        super(context, name, null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this harmless if the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + this.tableName + " (id_list INTEGER PRIMARY KEY AUTOINCREMENT,id_song INTEGER,title TEXT,artist TEXT,duration INTEGER,position INTEGER,date_added INTEGER,path TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.beginTransaction();
            try {
                // Every table gets the column, not just tableName, because each list lives in its
                // own table.
                Iterator iterator = getTableNames(db).iterator();

                while (iterator.hasNext()) {
                    String tableName = (String) iterator.next();
                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN path TEXT DEFAULT ''");
                }

                db.setTransactionSuccessful();
            } catch (Exception ex) {
                // Any failing ALTER skips setTransactionSuccessful, so endTransaction rolls back
                // every table's change together and the error is only logged.
                Logger2.logError(ex);
            } finally {
                db.endTransaction();
            }
        }
    }

    public static ArrayList getTableNames(SQLiteDatabase db) {
        ArrayList tableNames = new ArrayList();

        // The sqlite_% filter leaves out SQLite's internal tables, such as the one AUTOINCREMENT
        // uses.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%'", null);
        try {
            while (cursor.moveToNext()) {
                tableNames.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }

        return tableNames;
    }

    public final ArrayList getSongs(String sortOrder) {
        ArrayList songs = new ArrayList();

        // Null columns select all columns; sortOrder is the ORDER BY clause, and null leaves the
        // order to SQLite.
        Cursor cursor = getReadableDatabase().query(this.tableName, null, null, null, null, null, sortOrder);
        if (cursor != null) {
            // An empty table skips the loop and returns an empty list; date_added and path are
            // never read into Song.
            if (cursor.moveToFirst()) {
                int songIdIdx = cursor.getColumnIndex("id_song");
                int titleIdx = cursor.getColumnIndex("title");
                int artistIdx = cursor.getColumnIndex("artist");
                int durationIdx = cursor.getColumnIndex("duration");
                int position = cursor.getColumnIndex("position");
                do {
                    songs.add(new Song(cursor.getLong(songIdIdx), cursor.getString(titleIdx), cursor.getString(artistIdx), cursor.getLong(durationIdx), cursor.getInt(position)));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return songs;
    }

    public static String tableNameFor(long mediaStoreId) {
        // Builds a per-list table name from the id and the "list_" text through
        // StringUtils.concat.
        return StringUtils.concat(mediaStoreId, "list_");
    }
}
