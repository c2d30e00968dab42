/*
 * Copies the live song-list and playlist SQLite files into a folder and copies them back later.
 * backupIfDue makes the automatic copy at most once a week. restoreDatabases first checks both
 * copies read-only with validateBackup, then copies them over the live files. The static LOCK is
 * held by both methods, so an automatic backup and a restore never overlap across instances. The
 * class also lists MediaStore genres without blacklisted or unnamed entries, clears caches through
 * a task posted to the main thread, and builds names for zip exports.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Genre;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps weekly automatic backups and manual exports of the song-list and playlist databases,
 * restores them, and also holds genre and cache helpers that use the same context.
 */
public final class BackupManager {

    /**
     * Static, so it is shared by every instance; backupIfDue and restoreDatabases each hold it for
     * their whole run.
     */
    public static final Object LOCK = new Object();
    /**
     * Set by the two-argument constructor or by create; the no-argument constructor leaves it null
     * until assigned.
     */
    public Context context;

    // The flag is not used.
    public BackupManager(Context context, boolean flag) {
        this.context = context;
    }

    public BackupManager() {}

    /**
     * Wraps the task in TaskRunnable3 with 15 and runs it on a new single-thread executor. Calling
     * shutdown right after execute still lets the queued task run; the thread ends once that task
     * finishes, so no executor is kept.
     */
    public static void runOnSingleThread(Runnable task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.execute(new TaskRunnable3(15, task));
        } finally {
            executor.shutdown();
        }
    }

    public void backupIfDue() {
        synchronized (LOCK) {
            long currentTime = System.currentTimeMillis();
            SettingsStore settings = SettingsStore.getInstance(this.context);
            long lastBackupTime = settings.getLong("last_auto_backup_time");

            // The limit is 7 × 24 × 60 × 60 × 1000. With a last backup at T, a call at T plus six
            // days gives 518,400,000, which is below the limit, so nothing is copied; at T plus
            // seven days the copy is made.
            if (currentTime - lastBackupTime >= 604_800_000L) { // 7 days in ms
                File filesDir = this.context.getFilesDir();
                File backupDir = new File(filesDir, "Backup");

                if (!backupDir.exists()) {
                    backupDir.mkdirs();
                }

                File autoBackup = new File(backupDir, "Auto backup");
                if (backupDatabases(autoBackup)) {
                    // The time is saved only when both copies succeed, so a failed backup is tried
                    // again on the next call instead of a week later.
                    settings.putLong(currentTime, "last_auto_backup_time");
                }
            }
        }
    }

    /**
     * If there is no row, no _size column or a null size, the check is skipped. Otherwise the size
     * in bytes goes to FileSizeLimiter with a cap of 52,428,800 (50 × 1024 × 1024).
     */
    public void checkFileSize(Uri uri) {
        try (Cursor cursor = this.context.getContentResolver()
                .query(uri, new String[]{"_size"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex("_size");
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    long size = cursor.getLong(sizeIndex);
                    FileSizeLimiter.checkLimit(size, 50L * 1024 * 1024); // 50MB
                }
            }
        }
    }

    /**
     * Gives the same result as the two-argument constructor, without the unused flag.
     */
    public static BackupManager create(Context context) {
        BackupManager backupManager = new BackupManager();
        backupManager.context = context;
        return backupManager;
    }

    /**
     * Truncates dest and writes source into it. On Android Q and later this uses FileUtils.copy;
     * earlier versions use a 1 KB read/write loop. Any exception is logged and gives false, and
     * dest may then hold only part of the data.
     */
    public static boolean copyFile(File source, File dest) {
        try {
            try (FileOutputStream fos = new FileOutputStream(dest);
                    FileInputStream fis = new FileInputStream(source)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    android.os.FileUtils.copy(fis, fos);
                } else {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, bytesRead);
                    }
                    fos.close();
                    fis.close();
                }
            }
            return true;
        } catch (Exception e) {
            Logger2.log(e);
            return false;
        }
    }

    /**
     * Does not take LOCK itself; backupIfDue holds it around this call. The writable database of
     * each helper is opened only to learn its file path. Because of the &&, the playlists copy is
     * skipped if the list_song copy fails.
     */
    public boolean backupDatabases(File backupDir) {
        Context context = this.context;
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }

        File listSongBackup = new File(backupDir, "list_song");
        File playlistsBackup = new File(backupDir, "playlists");

        SQLiteOpenHelper listSongs = SongListDatabase2.getListSongsDatabase(context);
        SQLiteDatabase listSongSource = listSongs.getWritableDatabase();
        File listSongFile = new File(listSongSource.getPath());

        SQLiteOpenHelper playlists = PlaylistDatabase2.getPlaylistHelper(context);
        SQLiteDatabase playlistSource = playlists.getWritableDatabase();
        File playlistFile = new File(playlistSource.getPath());

        return copyFile(listSongFile, listSongBackup) && copyFile(playlistFile, playlistsBackup);
    }

    /**
     * Puts a backup made by backupDatabases back in place of the live song-list and playlist
     * databases. Both copies are checked by validateBackup first, so a damaged backup leaves the
     * live files as they are. Returns false and logs on any failure.
     */
    public boolean restoreDatabases(File backupDir) {
        synchronized (LOCK) {
            try {
                validateBackup(backupDir);
            } catch (Exception e) {
                Logger2.log(e);
                return false;
            }
            Context context = this.context;
            SQLiteOpenHelper listSongs = SongListDatabase2.getListSongsDatabase(context);
            File listSongFile = new File(listSongs.getWritableDatabase().getPath());
            // The helper is closed after its path is read, so its connection is not open while the
            // file is overwritten.
            listSongs.close();
            SQLiteOpenHelper playlists = PlaylistDatabase2.getPlaylistHelper(context);
            File playlistFile = new File(playlists.getWritableDatabase().getPath());
            playlists.close();
            // Lock order here is LOCK, then listSongsLock, then playlistLock. Other code that
            // takes more than one of these locks must use the same order, or the threads can wait
            // on each other forever.
            synchronized (SongListDatabase2.listSongsLock) {
                synchronized (PlaylistDatabase2.playlistLock) {
                    // If the list_song copy succeeds and the playlists copy fails, the new
                    // list_song file stays in place next to the old playlists file.
                    return copyFile(new File(backupDir, "list_song"), listSongFile)
                            && copyFile(new File(backupDir, "playlists"), playlistFile);
                }
            }
        }
    }

    /**
     * A null or empty query means no filter. Otherwise the name must contain the query: for
     * example "rock" becomes the argument "%rock%". Settings flag 5 switches the sort from
     * ascending to descending. A null cursor gives an empty list.
     */
    public ArrayList searchGenres(String query) {
        ArrayList genres = new ArrayList();
        String[] projection = new String[]{"_id", "name"};
        String selection = null;
        String[] selectionArgs = null;
        Uri uri;
        String sortOrder;

        if (!TextUtils.isEmpty(query)) {
            selection = "name LIKE ?";
            selectionArgs = new String[]{StringHelper.concat("%", query, "%")};
        }

        // Before Android Q the fixed external genres URI is used; from Q on, the URI for the
        // "external" volume is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            uri = MediaStore.Audio.Genres.getContentUri("external");
        else
            uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;

        Context context = this.context;
        SettingsStore settings = SettingsStore.getInstance(context);
        if (settings.isFlagSet(5L))
            sortOrder = "name COLLATE UNICODE DESC";
        else
            sortOrder = "name COLLATE UNICODE ASC";

        Cursor cursor = MediaSongRepository.queryAllVolumes(context, uri, new CursorRowMapper(28), projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The blacklist store is looked up once, and only when the cursor has at least one
                // row. Rows with an empty name or a blacklisted id are skipped.
                BlacklistStore blacklist = BlacklistStore.getInstance(this.context);
                int idIndex = cursor.getColumnIndex("_id");
                int nameIndex = cursor.getColumnIndex("name");
                do {
                    String name = cursor.getString(nameIndex);
                    if (!TextUtils.isEmpty(name)) {
                        long id = cursor.getLong(idIndex);
                        if (!blacklist.isBlacklisted(id)) {
                            Genre genre = new Genre();
                            genre.id = id;
                            genre.name = name;
                            genres.add(genre);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return genres;
    }

    /**
     * When the flag is set, the blacklist store and the in-memory image cache are cleared on the
     * calling thread. CacheClearTask is always posted to the main looper with the flag, so it runs
     * after this method returns.
     */
    public void clearCaches(boolean cleanOnCreate) {
        if (cleanOnCreate) {
            BlacklistStore.getInstance(this.context).clear();
            ImageCache.instance.memoryCache.evictAll();
        }

        new Handler(Looper.getMainLooper()).post(
                new CacheClearTask(this, cleanOnCreate, 0));
    }

    /**
     * The name must be at least four characters long, because its last four characters are
     * replaced by "_(n).zip". Each candidate is built from the original name, so suffixes never
     * stack. For example, "Backup.zip" with "Backup.zip" and "Backup_(1).zip" already taken gives
     * "Backup_(2).zip".
     */
    public static String uniqueZipName(String name, HashSet existingNames) {
        String candidate = name;
        int counter = 1;
        while (existingNames.contains(candidate)) {
            String cachedName = name.substring(0, name.length() - 4);
            StringBuilder sb = new StringBuilder(cachedName);
            sb.append("_(");
            sb.append(counter);
            sb.append(").zip");
            candidate = sb.toString();
            counter++;
        }
        return candidate;
    }

    public static String backupFileName(Date date) {
        // Day, month and hour have no padding, the year has four digits and the minutes two. The
        // parentheses are literal. Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("'('d_M_yyyy')_('H_mm')'", Locale.US);
        return "Backup_playlist_" + format.format(date) + ".zip";
    }

    /**
     * The backup fails if either file cannot be opened or fails the SQLite integrity check. It
     * also fails if the playlist table lacks the columns that are read, if there is no list_*
     * table, or if any list_* table lacks the song columns. An open or compile failure surfaces as
     * an SQLite exception; the other cases throw IOException.
     */
    public static void validateBackup(File backupDir) throws IOException {
        File playlistsFile = new File(backupDir, "playlists");
        File listSongFile = new File(backupDir, "list_song");

        // Opened read-only, so checking never changes them.
        try (SQLiteDatabase playlistsDb = SQLiteDatabase.openDatabase(playlistsFile.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            try (SQLiteDatabase listSongDb = SQLiteDatabase.openDatabase(listSongFile.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
                if (!playlistsDb.isDatabaseIntegrityOk() || !listSongDb.isDatabaseIntegrityOk()) {
                    throw new IOException("Invalid backup database");
                }

                try (Cursor playlistCursor = playlistsDb.rawQuery(
                        "SELECT id_list, id_table, id_song, title, count_song, date_added FROM playlist LIMIT 0", null)) {
                    // LIMIT 0 returns no rows, but the statement must still compile, so a missing
                    // table or column fails here.
                    playlistCursor.getCount();
                }

                try (Cursor tableCursor = listSongDb.rawQuery(
                        "SELECT name FROM sqlite_master WHERE type='table' AND name GLOB 'list_*'", null)) {
                    if (tableCursor.getCount() == 0) {
                        throw new IOException("Missing song tables");
                    }

                    while (tableCursor.moveToNext()) {
                        String tableName = tableCursor.getString(0);
                        // The name is turned into a quoted identifier by doubling each embedded
                        // quote. For example, list_a"b becomes "list_a""b", so the name taken from
                        // sqlite_master is used as written.
                        String escapedTableName = "\"" + tableName.replace("\"", "\"\"") + "\"";
                        try (Cursor songCursor = listSongDb.rawQuery(
                                "SELECT id_song, title, artist, duration, position FROM "
                                        + escapedTableName + " LIMIT 0", null)) {
                            songCursor.getCount();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one entry from the file in 8 KB chunks. The caller owns out and must close it. If a
     * read throws, the entry is left open and the exception propagates.
     */
    public static void addFileToZip(ZipOutputStream out, String entryName, File file) throws IOException {
        ZipEntry zipEntry = new ZipEntry(entryName);
        out.putNextEntry(zipEntry);
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
        out.closeEntry();
    }

    /**
     * Writes to the same two file names that restoreDatabases and validateBackup read. Does not
     * take LOCK. Any exception is logged and gives false.
     */
    public boolean exportPlaylists(File exportDir) {
        try {
            DatabaseExporter exporter = new DatabaseExporter(this.context);
            exporter.playlistsPath = new File(exportDir, "playlists").getPath();
            exporter.listSongPath = new File(exportDir, "list_song").getPath();
            return exporter.execute();
        }
        catch (Exception e) {
            Logger2.log(e);
            return false;
        }
    }
}
