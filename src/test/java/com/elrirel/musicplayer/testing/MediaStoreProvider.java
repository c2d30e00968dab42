package com.elrirel.musicplayer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The device's media store as the tests fill it: audio rows in an in-memory table, served under
 * the "media" authority with one primary external volume. The audio uris (media, a song's
 * media/<id>, albums, artists, genres and a genre's genres/<id>/members) answer with the caller's
 * projection, selection and order; a song's uri opens its file for reading or writing.
 */
public final class MediaStoreProvider extends ContentProvider {
    /** Two songs of one album, artist and genre. */
    public static final Object[][] TWO_SONGS = {
            { 11L, "One", "A", 1000L, 5L, "Al", 7L, "/music/one.mp3", 3L, "Rock" },
            { 12L, "Two", "B", 2000L, 5L, "Al", 7L, "/music/two.mp3", 3L, "Rock" } };

    /** The file a uri without a song row opens (album art, a song the test did not add), if any. */
    public File file;
    private SQLiteDatabase db;

    /** Adds the primary volume, registers the store and fills it with the songs (rows as add takes). */
    public static MediaStoreProvider install(Context context, Object[]... songs) {
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                context.getFilesDir(), "Internal", Process.myUserHandle(), "mounted").setIsPrimary(true).build());
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (Object[] song : songs) {
            store.add(song);
        }
        return store;
    }

    /** Adds a song: {id, title, artist, duration, albumId, album, artistId, path, genreId, genre}. */
    public void add(Object... s) {
        db.execSQL("INSERT INTO media VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { s[0], s[1], s[2], s[3],
                s[4], s[5], s[6], s[7], new File((String) s[7]).getName(), s[8], s[9], s[0], s[0] });
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, duration INTEGER,"
                + " album_id INTEGER, album TEXT, artist_id INTEGER, _data TEXT, _display_name TEXT,"
                + " genre_id INTEGER, genre TEXT, date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, COUNT(*) AS numsongs"
                + " FROM media GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id)"
                + " AS number_of_albums, COUNT(*) AS number_of_tracks FROM media GROUP BY artist_id");
        db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM media GROUP BY genre_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String table = path.get(2);
        if (path.size() > 3) {
            // One row (media/7) or a genre's songs (genres/4/members).
            table = "(SELECT * FROM " + (path.size() > 4 ? "media WHERE genre_id = " : table + " WHERE _id = ")
                    + Long.parseLong(path.get(3)) + ")";
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File opened = file;
        if (uri.getPathSegments().get(2).equals("media")) {
            try (Cursor row = db.rawQuery("SELECT _data FROM media WHERE _id = ?",
                    new String[] { uri.getLastPathSegment() })) {
                if (row.moveToFirst()) {
                    opened = new File(row.getString(0));
                }
            }
        }
        if (opened == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(opened, ParcelFileDescriptor.parseMode(mode));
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
