/*
 * Keeps the app's song library and playlists in step with the device media store. startScan calls
 * syncDatabaseWithMediaLibrary directly when off the main thread and otherwise hands a ScanTask to
 * a worker, while scheduleScan posts a ScanTask to the main looper. syncDatabaseWithMediaLibrary
 * decides from the media store generation, the saved counters and the timestamps gathered by
 * loadSongs whether anything changed. If so, it rebuilds the song map, clears cached images for
 * modified songs through collectMediaIds, rewrites playlist rows in syncPlaylists and hands the
 * songs to PlayerQueue. The saved values count_all_songs, generation and date_media_store are
 * written only at the end, so a sync that returns early leaves them for the next attempt.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.media.AudioManager;
import android.media.Spatializer;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elrirel.musicplayer.data.Song;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The library scan singleton: getInstance keeps the application context in context, and
 * scheduleScan keeps its main-thread handler in handler and the pending ScanTask in tracks.
 * BillingManager and ThemeActivity's loading tasks use the four fields for values of their own.
 */
public final class MediaLibraryScanner {

    /**
     * Set lazily by getInstance while holding the class lock, so only one instance is created.
     */
    public static MediaLibraryScanner instance;

    /**
     * Writes the given titles and artists into every playlist and removes songs
     * that are no longer present in {@code existing}.
     */
    public void syncPlaylists(HashMap<Long, Song> existing, HashMap<Long, Song> newOrUpdated) {
        // Playlist ids are first copied out under playlistLock and the cursor closed, so that lock
        // is released before the per-playlist song tables are touched under listSongsLock; the two
        // locks are never held together in this method.
        PlaylistDatabase2 playlistdb = PlaylistDatabase2.getPlaylistHelper((Context)context);
        ArrayList<Long> ids = new ArrayList<>();
        synchronized (PlaylistDatabase2.playlistLock) {
            SQLiteDatabase db = playlistdb.getReadableDatabase();
            Cursor cursor = db.query("playlist", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst())
                    do {
                        ids.add(cursor.getLong(cursor.getColumnIndex("id_table")));
                    } while (cursor.moveToNext());
                cursor.close();
            }
        }

        SongListDatabase2 extractor = SongListDatabase2.getListSongsDatabase((Context)context);
        for (long id : ids) {
            // Runs before getSongIds and tableName are used in this pass, so the reads and
            // statements below depend on it having been called for the current playlist id.
            extractor.ensureTableExists(id);

            ArrayList<Long> table = extractor.getSongIds(null);
            // A song stays in the playlist only if its id is a key of existing; for example, table
            // ids {3, 7, 9} against existing keys {3, 9} leave deleted = {7}.
            HashSet<Long> deleted = new HashSet<>();
            for (Long songId : table)
                if (!existing.containsKey(songId))
                    deleted.add(songId);

            synchronized (SongListDatabase2.listSongsLock) {
                SQLiteDatabase db = extractor.getWritableDatabase();
                try {
                    // The title and artist updates and the deletions for one playlist commit
                    // together; if anything throws before setTransactionSuccessful, endTransaction
                    // in the finally block rolls all of them back.
                    db.beginTransaction();

                    if (!newOrUpdated.isEmpty()) {
                        // Compiled once per playlist and rebound for each song; an id that is not
                        // in this table matches no row, so the loop can run over every updated
                        // song whichever playlist holds it.
                        SQLiteStatement statement = db.compileStatement(
                                "UPDATE " + extractor.tableName + " SET title = ?, artist = ? WHERE id_song = ?");
                        for (Song song : newOrUpdated.values()) {
                            statement.bindString(1, MediaUtils.toDisplayString(song.title));
                            statement.bindString(2, MediaUtils.toDisplayString(song.artist));
                            statement.bindLong(3, song.id);
                            statement.execute();
                            statement.clearBindings();
                        }
                        statement.close();
                    }

                    if (!deleted.isEmpty()) {
                        List<Long> deletedIds = new ArrayList<>(deleted);
                        // Deletes in chunks to stay below SQLite's bound-argument limit
                        int max = 900;
                        // With 2000 ids and max 900, the loop issues three deletes covering
                        // indexes 0 to 899, 900 to 1799 and 1800 to 1999, each with its own
                        // matching number of ? placeholders.
                        for (int i = 0; i < deletedIds.size(); i += max) {
                            List<Long> sub = deletedIds.subList(i, Math.min(i + max, deletedIds.size()));
                            StringBuilder whereClause = new StringBuilder();
                            whereClause.append("id_song").append(" IN (");
                            String[] whereArgs = new String[sub.size()];
                            for (int j = 0; j < sub.size(); j++) {
                                whereClause.append("?");
                                if (j < sub.size() - 1) whereClause.append(",");
                                whereArgs[j] = String.valueOf(sub.get(j));
                            }
                            whereClause.append(")");
                            db.delete(extractor.tableName, whereClause.toString(), whereArgs);
                        }
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

            // The stored playlist count is refreshed only when rows were deleted, since an UPDATE
            // does not change the row count; getCount is read after the transaction has ended.
            if (!deleted.isEmpty())
                playlistdb.updatePlaylistCount(extractor.getCount(), id);
        }

        extractor.close();
        playlistdb.close();
    }

    /**
     * Held as Object, so every use in this class casts it: context to Context, handler to Handler
     * and tracks to ScanTask.
     */
    public Object context;
    public boolean enabled;
    public Object handler;
    public Object tracks;

    public MediaLibraryScanner() {}

    public static MediaLibraryScanner getInstance(Context context)
    {
        synchronized (MediaLibraryScanner.class) {
            MediaLibraryScanner scanner = instance;
            if (scanner == null) {
                scanner = new MediaLibraryScanner();
                scanner.enabled = false;
                // Only the application context is kept, so the singleton does not hold on to a
                // passed-in activity or service; once the instance exists, later calls ignore
                // their context argument.
                scanner.context = context.getApplicationContext();
                instance = scanner;
            }
            return scanner;
        }
    }

    /**
     * Compares the media store with the stored library and updates the library,
     * the playlists and the saved counters when something changed or {@code force} is set.
     */
    public void syncDatabaseWithMediaLibrary(boolean force) {
        // Locking on the instance lets only one sync run at a time; a second caller waits, then
        // repeats the checks against the values the first one saved.
        synchronized (this) {
            if (!MediaUtils.hasAudioPermission((Context) context))
                return;

            // Taken in seconds before the query, the same unit as DATE_ADDED and DATE_MODIFIED, so
            // a file changed while this scan runs still has a later time than the value saved at
            // the end and is picked up next time.
            long now = System.currentTimeMillis() / 1000L;
            SettingsStore p = SettingsStore.getInstance((Context)context);
            int filesCount = p.getInt("count_all_songs");
            long lastMediaScanAdded = p.getLong("date_media_store");

            long max = 0;
            ScanResult result = null;
            // From Android R the generation is compared with the saved one, so an unchanged volume
            // skips loadSongs unless force is set; a missing volume name or a throwing
            // getGeneration leaves result null. Below R every call loads songs and max stays 0,
            // which is then saved as the generation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String volume = MediaUtils.getExternalVolumeName((Context)context);
                if (volume != null) {
                    try {
                        max = MediaStore.getGeneration((Context)context, volume);
                        if (force || p.getLong("generation") != max)
                            result = loadSongs(lastMediaScanAdded);
                    } catch (RuntimeException e) {
                        Logger2.log(e);
                    }
                }
            } else
                result = loadSongs(lastMediaScanAdded);

            if (result == null)
                return;

            HashMap<Long, Song> songs = (HashMap<Long, Song>) result.visibleSongs;
            HashMap<Long, Song> modifiedSongs = (HashMap<Long, Song>) result.modifiedSongs;
            boolean dateAdded = result.hasNewSongs;
            boolean songsModified = !modifiedSongs.isEmpty();

            // A visible-song count that differs from the saved one, such as 500 saved and 498 now,
            // forces the update even when no timestamp is newer than the last sync.
            boolean forceRefresh = songs.size() != filesCount;
            if (!force && !dateAdded && !songsModified && !forceRefresh)
                return;

            BlacklistStore settings = BlacklistStore.getInstance((Context)context);
            settings.updateExcludedAlbums((HashMap) result.shortSongs);

            // songs is reused: after the short songs are handed to BlacklistStore, it is refilled
            // from allSongs minus any excluded id, so from here on it may differ from visibleSongs
            // and is what the playlists, the queue and the saved count receive.
            songs.clear();
            for (Song track : ((HashMap<Long, Song>) result.allSongs).values())
                if (!settings.isExcluded(track.id))
                    songs.put(track.id, track);

            // Only a non-empty map of modified songs is passed on, so collectMediaIds never builds
            // its selection from an empty set through this call.
            if (songsModified) {
                collectMediaIds(modifiedSongs);
            }

            syncPlaylists(songs, modifiedSongs);

            PlayerQueue appSettings = PlayerQueue.getInstance((Context)context);
            appSettings.updateSongs(songs, modifiedSongs);
            appSettings.songsUpdatedAt = System.currentTimeMillis();
            appSettings.libraryUpdatedAt = System.currentTimeMillis();

            AppEvents.send(4);

            // commit writes synchronously on this thread, so the count, generation and time are
            // stored before the instance lock is released.
            SharedPreferences.Editor edit = p.prefs.edit();
            edit.putInt("count_all_songs", songs.size());
            edit.putLong("generation", max);
            edit.putLong("date_media_store", now);
            edit.commit();
        }
    }

    /**
     * Reads all songs from the media store and sorts them into the maps of the result.
     */
    public ScanResult loadSongs(long lastMediaScanAdded) {
        ScanResult result = new ScanResult();
        HashMap<Long, String> blacklistedSongs = (HashMap<Long, String>) result.shortSongs;
        HashMap<Long, Song> lastSongs = (HashMap<Long, Song>) result.allSongs;
        Context context = (Context) this.context;

        SettingsStore preferences = SettingsStore.getInstance(context);
        boolean autoHideSongs = preferences.prefs.getBoolean("auto_hide_short_songs", true);
        // getShortSongSeconds gives seconds while DURATION is in milliseconds; with 30 seconds,
        // hideShorterThan is 30000 and a 25000 ms track goes into shortSongs with its file path.
        long hideShorterThan = preferences.getShortSongSeconds() * 1000L; // milliseconds

        String[] cursor_cols = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
        };

        try {
            Uri uri = MediaUtils.getAudioContentUri(context);
            // A null uri or cursor returns null, the same as a caught RuntimeException below, and
            // the caller then skips the whole sync.
            if (uri == null)
                return null;
            try (Cursor cursor = context.getContentResolver().query(uri, cursor_cols, null, null, null)) {
                if (cursor == null)
                    return null;

                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int modifiedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                    int addedColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                    int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    do {
                        long id = cursor.getLong(idColumn);
                        long added = cursor.getLong(addedColumn);
                        long modified = cursor.getLong(modifiedColumn);
                        long duration = cursor.getLong(durationColumn);

                        Song song = new Song(id, duration,
                                cursor.getString(titleColumn),
                                cursor.getString(artistColumn));
                        lastSongs.put(id, song);

                        if (autoHideSongs && duration < hideShorterThan)
                            blacklistedSongs.put(id, cursor.getString(dataColumn));

                        // Times are compared with the seconds value saved by the previous
                        // successful sync; a file modified after it goes into modifiedSongs
                        // whether or not it is later hidden.
                        if (modified > lastMediaScanAdded)
                            ((HashMap<Long, Song>) result.modifiedSongs).put(id, song);
                        if (added > lastMediaScanAdded) // do not replace previous true value
                            result.hasNewSongs = true;
                    } while (cursor.moveToNext());
                }
            }

            BlacklistStore settings = BlacklistStore.getInstance(context);
            // visibleSongs is built after the cursor is closed: a song is left out when
            // BlacklistStore hides it or when it was listed as short above, so with auto-hide off
            // only hidden ids are removed.
            for (Song song : lastSongs.values()) {
                long id = song.id;
                if (!settings.isHidden(id) && !blacklistedSongs.containsKey(id))
                    ((HashMap<Long, Song>) result.visibleSongs).put(id, song);
            }

            return result;
        } catch (RuntimeException e) {
            Logger2.log(e);
        }
        return null;
    }

    /**
     * Schedules the scan task on the main thread after {@code delay} milliseconds,
     * replacing a pending one.
     */
    public void scheduleScan(long delay) {
        // The handler and the task are created on first use and then reused, which lets
        // removeCallbacks find the same ScanTask object each time.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        if (tracks == null)
            tracks = new ScanTask(this, 1);

        Handler mainLooper = (Handler) handler;
        // Removing before posting collapses repeated calls into one run: with delay 1000, calls at
        // 0 ms and 300 ms give a single run at about 1300 ms.
        mainLooper.removeCallbacks((ScanTask) tracks);

        ((Handler) handler).postDelayed((ScanTask) tracks, delay);
    }

    /**
     * Runs a forced library sync, moved to a worker thread when called on the main thread.
     */
    public void startScan() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Each main-thread call gets its own single-thread executor; shutdown lets the queued
            // task finish and then ends the thread, so nothing has to be closed later.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ScanTask(this, 0));
            executor.shutdown();
        } else {
            // Off the main thread the sync runs on the calling thread, and any exception is logged
            // rather than passed to the caller.
            try {
                syncDatabaseWithMediaLibrary(true);
            } catch (Exception e) {
                Logger2.log(e);
            }
        }
    }

    /**
     * Passes the ids of the given songs and of their albums, artists and genres to the image cache.
     */
    public void collectMediaIds(HashMap<Long, Song> docs) {
        // GENRE_ID is requested only from Android R on, and genreId stays -1 below it, so the
        // genre step is skipped there.
        String[] projection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.GENRE_ID}
                : new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID};
        // The numeric ids are joined straight into the selection; keys 5 and 12, for example, give
        // _id IN (5,12).
        String non_deleted = MediaStore.Audio.Media._ID + " IN (" + TextUtils.join(",", new ArrayList<>(docs.keySet())) + ")";

        ImageCache settings = ImageCache.getInstance((Context)context);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = MediaSongRepository.queryAllVolumes((Context)context, uri, new CursorRowMapper(29), projection, non_deleted, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int mediaId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int albumId = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int artistId = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
                int genreId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? cursor.getColumnIndex(MediaStore.Audio.Media.GENRE_ID) : -1;
                do {
                    long songId = cursor.getLong(mediaId);
                    // Each matching row clears its plain song id, its songKey form, its artist and
                    // album ids and, where available, its genre id from ImageCache.
                    settings.invalidate(String.valueOf(songId));
                    settings.invalidate(ImageCache.songKey(songId));
                    settings.invalidate(cursor.getLong(artistId) + "");
                    settings.invalidate(cursor.getLong(albumId) + "");
                    if (genreId >= 0)
                        settings.invalidate(cursor.getLong(genreId) + "");
                } while (cursor.moveToNext());
            }
            // Closed only when the query returned a cursor; a null cursor means nothing is
            // cleared.
            cursor.close();
        }
    }
}
