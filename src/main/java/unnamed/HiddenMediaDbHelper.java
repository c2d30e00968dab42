/*
 * Keeps a SQLite table named hidden of media ids, paths, counts and a type flag, and turns its
 * rows into a BlacklistStore of id-to-count maps and a path set. getInstance and all instance
 * reads and writes synchronize on the static LOCK. Each bulk write runs in one transaction:
 * replaceAllMedia prunes rows and then upserts a map of entries, while replaceMediaByType replaces
 * all TYPE 1 rows. upsertEntry matches by MEDIA_ID first, then by PATH, and inserts only when
 * neither matches.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HiddenMediaDbHelper extends SQLiteOpenHelper {
    /**
     * Used to reach SettingsStore for the last full refresh time.
     */
    public final Context context;

    public HiddenMediaDbHelper(final Context context) {
        // Version 2 has the TYPE column; opening a file at version 1 runs onUpgrade.
        super(context, "hidden_media.db", null, 2);
        this.context = context;
    }

    /**
     * Returns a new helper on every call, not a shared one.
     */
    public static HiddenMediaDbHelper getInstance(final Context context) {
        synchronized (HiddenMediaDbHelper.LOCK) {
            return new HiddenMediaDbHelper(context);
        }
    }

    /**
     * counts maps every MEDIA_ID to COUNT, typedCounts keeps only rows whose TYPE is 1, and paths
     * collects the non-empty PATH values. A null cursor or an empty result gives empty
     * collections, and a non-null cursor is closed after reading.
     */
    public static BlacklistStore readHiddenMedia(final Cursor cursor) {
        final HashMap counts = new HashMap();
        final HashSet paths = new HashSet();
        final HashMap typedCounts = new HashMap();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Indexes are looked up once. A missing column makes getColumnIndexOrThrow throw
                // IllegalArgumentException.
                final int idIndex = cursor.getColumnIndexOrThrow("MEDIA_ID");
                final int pathIndex = cursor.getColumnIndexOrThrow("PATH");
                final int countIndex = cursor.getColumnIndexOrThrow("COUNT");
                final int typeIndex = cursor.getColumnIndexOrThrow("TYPE");
                do {
                    final long mediaId = cursor.getLong(idIndex);
                    final int count = cursor.getInt(countIndex);
                    counts.put(mediaId, count);
                    if (cursor.getInt(typeIndex) == 1) {
                        typedCounts.put(mediaId, count);
                    }
                    final String path = cursor.getString(pathIndex);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        final BlacklistStore store = new BlacklistStore(0);
        store.map = counts;
        store.paths = paths;
        store.typedCounts = typedCounts;
        return store;
    }

    /**
     * For example, if no row has id 7 but a row holds path /a, that row is rewritten with id 7 and
     * the new values. Only when both updates change nothing is a new row inserted.
     */
    public static void upsertEntry(final SQLiteDatabase db, final long mediaId, final String path, final int count, final int type) {
        final ContentValues values = new ContentValues();
        values.put("MEDIA_ID", mediaId);
        values.put("PATH", path);
        values.put("COUNT", count);
        values.put("TYPE", type);
        final int rows = db.update("hidden", values, "MEDIA_ID =?", new String[] { String.valueOf(mediaId) });
        int updated = rows;
        if (rows <= 0) {
            if (!TextUtils.isEmpty(path)) {
                updated = db.update("hidden", values, "PATH =?", new String[] { path });
            }
        }
        if (updated <= 0) {
            db.insertOrThrow("hidden", null, values);
        }
    }

    /**
     * Reads every row and column, and leaves parsing and closing the cursor to readHiddenMedia.
     */
    public final BlacklistStore loadHiddenMedia() {
        synchronized (HiddenMediaDbHelper.LOCK) {
            return readHiddenMedia(this.getReadableDatabase().query("hidden", null, null, null, null, null, null));
        }
    }

    /**
     * entries maps Long media ids to HiddenMediaEntry values, and null values are skipped. If
     * anything throws before setTransactionSuccessful, endTransaction rolls back every delete and
     * upsert.
     */
    public final void replaceAllMedia(final HashMap entries, final boolean fullRefresh) {
        synchronized (HiddenMediaDbHelper.LOCK) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                if (fullRefresh) {
                    final SettingsStore settings = SettingsStore.getInstance(this.context);
                    final long now = System.currentTimeMillis();
                    final long lastRefresh = settings.getLong("hide_last_full_refresh_time");
                    // Clear the whole table at most once every seven days.
                    if (lastRefresh <= 0L) {
                        settings.putLong(now, "hide_last_full_refresh_time");
                        writableDatabase.delete("hidden", "PATH IS NULL OR PATH = ''", null);
                    }
                    else if (now - lastRefresh >= 604800000L) {
                        settings.putLong(now, "hide_last_full_refresh_time");
                        writableDatabase.delete("hidden", null, null);
                    }
                    else {
                        writableDatabase.delete("hidden", "PATH IS NULL OR PATH = ''", null);
                    }
                }
                else {
                    // Without fullRefresh only rows lacking a path are removed; rows with a path
                    // stay and may then be updated.
                    writableDatabase.delete("hidden", "PATH IS NULL OR PATH = ''", null);
                }
                if (!entries.isEmpty()) {
                    for (final Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                        final HiddenMediaEntry hiddenEntry = (HiddenMediaEntry) entry.getValue();
                        if (hiddenEntry != null) {
                            upsertEntry(writableDatabase, (Long) entry.getKey(), hiddenEntry.path, hiddenEntry.count, hiddenEntry.type);
                        }
                    }
                }
                writableDatabase.setTransactionSuccessful();
            }
            finally {
                writableDatabase.endTransaction();
            }
        }
    }

    /**
     * Values are paths keyed by Long media id. Every entry is stored with COUNT 1 and TYPE 1 after
     * all old TYPE 1 rows are dropped.
     */
    public final void replaceMediaByType(final HashMap paths) {
        synchronized (HiddenMediaDbHelper.LOCK) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                writableDatabase.delete("hidden", "TYPE =?", new String[] { String.valueOf(1) });
                for (final Map.Entry entry : (Set<Map.Entry>) paths.entrySet()) {
                    final String path = (String) entry.getValue();
                    if (!TextUtils.isEmpty(path)) {
                        // Removing other rows that hold this path means upsertEntry can then only
                        // match by MEDIA_ID or insert, never take over a row through PATH.
                        writableDatabase.delete("hidden", "PATH =?", new String[] { path });
                    }
                    upsertEntry(writableDatabase, (Long) entry.getKey(), (String) entry.getValue(), 1, 1);
                }
                writableDatabase.setTransactionSuccessful();
            }
            finally {
                writableDatabase.endTransaction();
            }
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // MEDIA_ID is UNIQUE, so inserting an id that already exists makes insertOrThrow throw.
        // The PATH index covers the lookups and deletes by path.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS hidden (ID INTEGER PRIMARY KEY AUTOINCREMENT,MEDIA_ID INTEGER UNIQUE,PATH TEXT,COUNT INTEGER NOT NULL DEFAULT 0,TYPE INTEGER NOT NULL DEFAULT 0)");
        sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS index_hidden_PATH ON hidden(PATH)");
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // A downgrade reuses onUpgrade, which only acts below version 2, so a downgrade from a
        // higher version leaves the table unchanged.
        this.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, int newVersion) {
        // Existing rows take the default 0, so none of them count as TYPE 1.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE hidden ADD COLUMN TYPE INTEGER NOT NULL DEFAULT 0");
        }
    }

    /**
     * Static, so the synchronized code of every helper instance shares this one monitor.
     */
    public static final Object LOCK;

    static {
        LOCK = new Object();
    }
}
