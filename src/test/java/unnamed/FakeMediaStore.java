package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * The device's media store as a test holds it: an in-memory database behind the "media"
 * authority with the audio tables the app reads (media, albums, artists, genres and a genre's
 * members), queried with the caller's projection, selection and order.
 */
public final class FakeMediaStore extends ContentProvider {
    public SQLiteDatabase db;

    /** Registers the store and fills it with the songs given as rows of
     * {id, title, artist, duration, albumId, album, artistId, path, genreId, genre}. */
    public static FakeMediaStore install(Object[]... songs) {
        FakeMediaStore store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        for (Object[] s : songs) {
            store.db.execSQL("INSERT INTO media VALUES (?,?,?,?,?,?,?,?)",
                    new Object[] { s[0], s[1], s[2], s[3], s[4], s[6], s[7], 1000L });
            store.db.execSQL("INSERT OR IGNORE INTO albums VALUES (?,?,?,0)", new Object[] { s[4], s[5], s[2] });
            store.db.execSQL("UPDATE albums SET numsongs = numsongs + 1 WHERE _id = ?", new Object[] { s[4] });
            store.db.execSQL("INSERT OR IGNORE INTO artists VALUES (?,?,0,0)", new Object[] { s[6], s[2] });
            store.db.execSQL("UPDATE artists SET number_of_tracks = number_of_tracks + 1 WHERE _id = ?", new Object[] { s[6] });
            store.db.execSQL("INSERT OR IGNORE INTO genres VALUES (?,?)", new Object[] { s[8], s[9] });
            store.db.execSQL("INSERT INTO members VALUES (?,?)", new Object[] { s[8], s[0] });
        }
        store.db.execSQL("UPDATE artists SET number_of_albums = (SELECT COUNT(DISTINCT album_id) FROM media WHERE artist_id = artists._id)");
        return store;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, duration INTEGER, album_id INTEGER, artist_id INTEGER, _data TEXT, date_added INTEGER)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, numsongs INTEGER)");
        db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT, number_of_albums INTEGER, number_of_tracks INTEGER)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE members (genre_id INTEGER, audio_id INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String table = path.get(2);
        if (path.size() > 4 && "members".equals(path.get(4))) {
            table = "(SELECT media.* FROM media JOIN members ON audio_id = media._id WHERE genre_id = " + Long.parseLong(path.get(3)) + ")";
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
