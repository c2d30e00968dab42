package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hidden media and the share action, chosen by kind. Kind 0 is the hidden-media store read from
 * hidden_media.db: map holds every hidden media id with its count, typedCounts the ids hidden
 * automatically (short songs, TYPE 1) and paths the stored file paths. getInstance and from keep
 * one store per process; the hide and unhide tasks (kind 1 here, TaskRunner3 kinds 15 and 14)
 * write through it. Kind 25 is the share action: the items added to it (songs, albums, artists,
 * folders, genres, playlists) are turned into songs and their audio uris on a worker thread by
 * ShareTask, which then opens the chooser.
 */
public final class BlacklistStore implements Runnable {
    public static volatile BlacklistStore instance;

    public final int kind;
    public Object context;

    public Object map;
    public Object paths;
    public Object typedCounts;

    public Object songIds;
    public Object shareUris;

    public BlacklistStore(int kind) {
        this.kind = kind;
    }

    public BlacklistStore(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        this.songIds = new ArrayList();
    }

    /**
     * Reads the table once per process. A store read from the database keeps the application
     * context, so the hide tasks can reopen the database and start a rescan.
     */
    public static BlacklistStore getInstance(Context context) {
        BlacklistStore store = instance;
        if (store == null) {
            synchronized (HiddenMediaDbHelper.LOCK) {
                store = instance;
                if (store == null) {
                    HiddenMediaDbHelper helper = HiddenMediaDbHelper.getInstance(context);
                    store = helper.loadHiddenMedia();
                    helper.close();
                    store.context = context.getApplicationContext();
                    instance = store;
                }
            }
        }
        return store;
    }

    public static BlacklistStore from(Context context) {
        return getInstance(context);
    }

    /**
     * Hidden by the user or automatically.
     */
    public boolean isExcluded(long id) {
        return ((HashMap) map).containsKey(id);
    }

    /**
     * Hidden by the user; automatically hidden short songs are not listed in the hidden folder.
     */
    public boolean isHidden(long id) {
        return ((HashMap) map).containsKey(id) && !((HashMap) typedCounts).containsKey(id);
    }

    public boolean isBlacklisted(long id) {
        return ((HashMap) map).containsKey(id);
    }

    /**
     * The count stored for an album, artist or genre id, 0 when none is stored.
     */
    public int countHidden(long id) {
        Object count = ((HashMap) map).get(id);
        return count == null ? 0 : (Integer) count;
    }

    /**
     * Hides one song: it leaves the lists at once, and the row is written in the background.
     */
    public void add(long songId) {
        ArrayList songs = new ArrayList();
        songs.add(new Song(songId, 0L, "", ""));
        hide(songs);
    }

    /**
     * Hides the song stored under this file path.
     */
    public void addPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Context context = (Context) this.context;
        Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external")
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ArrayList songs = new ArrayList();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, "_data =?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                songs.add(new Song(cursor.getLong(0), 0L, "", ""));
            }
            cursor.close();
        }
        ((HashSet) paths).add(path);
        if (!songs.isEmpty()) {
            hide(songs);
        }
    }

    /**
     * The songs leave the lists at once through the map; a kind 1 store writes their rows on a
     * worker thread.
     */
    public void hide(ArrayList songs) {
        for (Object song : songs) {
            ((HashMap) map).put(((Song) song).id, 1);
        }
        BlacklistStore writer = new BlacklistStore((Context) context, 1);
        writer.songIds = songs;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(writer);
        executor.shutdown();
    }

    /**
     * Kind 1: stores each song as hidden by the user, with its current path, then rescans the
     * library.
     */
    @Override
    public void run() {
        Context context = (Context) this.context;
        HiddenMediaDbHelper helper = HiddenMediaDbHelper.getInstance(context);
        MediaSongRepository repository = new MediaSongRepository(context);
        synchronized (HiddenMediaDbHelper.LOCK) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                db.beginTransaction();
                for (Object song : (ArrayList) songIds) {
                    long id = ((Song) song).id;
                    HiddenMediaDbHelper.upsertEntry(db, id, repository.getSongPath(id), 1, 0);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        helper.close();
        MediaLibraryScanner.getInstance(context).startScan();
    }

    /**
     * Stores this scan's short songs (id to path) as the automatically hidden ones, replacing the
     * previous set, in the table and in memory.
     */
    public void updateExcludedAlbums(HashMap shortSongs) {
        HiddenMediaDbHelper helper = HiddenMediaDbHelper.getInstance((Context) context);
        helper.replaceMediaByType(shortSongs);
        helper.close();
        synchronized (HiddenMediaDbHelper.LOCK) {
            for (Object id : ((HashMap) typedCounts).keySet()) {
                ((HashMap) map).remove(id);
            }
            ((HashMap) typedCounts).clear();
            for (Object id : shortSongs.keySet()) {
                ((HashMap) map).put(id, 1);
                ((HashMap) typedCounts).put(id, 1);
            }
        }
    }

    /**
     * Drops the store read into memory; the next getInstance reads the table again.
     */
    public void clear() {
        synchronized (HiddenMediaDbHelper.LOCK) {
            instance = null;
        }
    }

    // --- kind 25: share ---

    public void addItem(Object item) {
        ((ArrayList) songIds).add(item);
    }

    public void setItem(Object item) {
        addItem(item);
    }

    /**
     * Takes the values of a selection map (keyed by id) or a plain collection.
     */
    public void setItems(Object items) {
        if (items instanceof Map) {
            ((ArrayList) songIds).addAll(((Map) items).values());
        } else if (items != null) {
            ((ArrayList) songIds).addAll((Collection) items);
        }
    }

    public void addSongs(Object items) {
        setItems(items);
    }

    public void addFolders(Object items) {
        setItems(items);
    }

    public void setSongs(Object items) {
        setItems(items);
    }

    /**
     * Runs the share on a worker thread; nothing happens for an empty selection.
     */
    public void apply() {
        if (((ArrayList) songIds).isEmpty()) {
            return;
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ShareTask(this, 0));
        executor.shutdown();
    }

    public void start() {
        apply();
    }

    public void save() {
        apply();
    }

    public void commit() {
        apply();
    }

    public void shareMultiple(ArrayList uris) {
        Context context = (Context) this.context;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(intent, "Share audio"));
    }
}
