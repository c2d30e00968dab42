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
    public final Context context;

    public HiddenMediaDbHelper(final Context context) {
        super(context, "hidden_media.db", null, 2);
        this.context = context;
    }

    public static HiddenMediaDbHelper getInstance(final Context context) {
        synchronized (HiddenMediaDbHelper.LOCK) {
            return new HiddenMediaDbHelper(context);
        }
    }

    public static BlacklistStore readHiddenMedia(final Cursor cursor) {
        final HashMap counts = new HashMap();
        final HashSet paths = new HashSet();
        final HashMap typedCounts = new HashMap();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("MEDIA_ID");
                final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("PATH");
                final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("COUNT");
                final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("TYPE");
                do {
                    final long long1 = cursor.getLong(columnIndexOrThrow);
                    final int int1 = cursor.getInt(columnIndexOrThrow3);
                    counts.put(long1, int1);
                    if (cursor.getInt(columnIndexOrThrow4) == 1) {
                        typedCounts.put(long1, int1);
                    }
                    final String string = cursor.getString(columnIndexOrThrow2);
                    if (!TextUtils.isEmpty(string)) {
                        paths.add(string);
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

    public static void upsertEntry(final SQLiteDatabase sqLiteDatabase, final long n, final String s, final int i, final int j) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("MEDIA_ID", n);
        contentValues.put("PATH", s);
        contentValues.put("COUNT", i);
        contentValues.put("TYPE", j);
        final int update = sqLiteDatabase.update("hidden", contentValues, "MEDIA_ID =?", new String[] { String.valueOf(n) });
        int update2 = update;
        if (update <= 0) {
            update2 = update;
            if (!TextUtils.isEmpty(s)) {
                update2 = sqLiteDatabase.update("hidden", contentValues, "PATH =?", new String[] { s });
            }
        }
        if (update2 <= 0) {
            sqLiteDatabase.insertOrThrow("hidden", null, contentValues);
        }
    }

    public final BlacklistStore loadHiddenMedia() {
        synchronized (HiddenMediaDbHelper.LOCK) {
            return readHiddenMedia(this.getReadableDatabase().query("hidden", null, null, null, null, null, null));
        }
    }

    public final void replaceAllMedia(final HashMap hashMap, final boolean b) {
        synchronized (HiddenMediaDbHelper.LOCK) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            try {
                writableDatabase.beginTransaction();
                if (b) {
                    final SettingsStore k = SettingsStore.getInstance(this.context);
                    final long currentTimeMillis = System.currentTimeMillis();
                    final long m = k.getLong("hide_last_full_refresh_time");
                    // Clear the whole table at most once every seven days.
                    if (m <= 0L) {
                        k.putLong(currentTimeMillis, "hide_last_full_refresh_time");
                        writableDatabase.delete("hidden", "PATH IS NULL OR PATH = ''", null);
                    }
                    else if (currentTimeMillis - m >= 604800000L) {
                        k.putLong(currentTimeMillis, "hide_last_full_refresh_time");
                        writableDatabase.delete("hidden", null, null);
                    }
                    else {
                        writableDatabase.delete("hidden", "PATH IS NULL OR PATH = ''", null);
                    }
                }
                else {
                    writableDatabase.delete("hidden", "PATH IS NULL OR PATH = ''", null);
                }
                if (!hashMap.isEmpty()) {
                    for (final Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                        final HiddenMediaEntry hiddenMediaEntry = (HiddenMediaEntry) entry.getValue();
                        if (hiddenMediaEntry != null) {
                            upsertEntry(writableDatabase, (Long) entry.getKey(), hiddenMediaEntry.path, hiddenMediaEntry.count, hiddenMediaEntry.type);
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

    public final void replaceMediaByType(final HashMap hashMap) {
        synchronized (HiddenMediaDbHelper.LOCK) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                writableDatabase.delete("hidden", "TYPE =?", new String[] { String.valueOf(1) });
                for (final Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    final String s = (String) entry.getValue();
                    if (!TextUtils.isEmpty(s)) {
                        writableDatabase.delete("hidden", "PATH =?", new String[] { s });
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
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS hidden (ID INTEGER PRIMARY KEY AUTOINCREMENT,MEDIA_ID INTEGER UNIQUE,PATH TEXT,COUNT INTEGER NOT NULL DEFAULT 0,TYPE INTEGER NOT NULL DEFAULT 0)");
        sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS index_hidden_PATH ON hidden(PATH)");
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        this.onUpgrade(sqLiteDatabase, n, n2);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, int n2) {
        if (n < 2) {
            sqLiteDatabase.execSQL("ALTER TABLE hidden ADD COLUMN TYPE INTEGER NOT NULL DEFAULT 0");
        }
    }

    public static final Object LOCK;

    static {
        LOCK = new Object();
    }
}
