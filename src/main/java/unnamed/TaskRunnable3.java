/*
 * Runs one job chosen by kind, casting payload to the type that case expects, so a kind paired
 * with the wrong payload throws ClassCastException. The jobs hide a scan dialog, copy songs into a
 * song-list table under a 2000-row cap and record the list as a playlist, reset ad flags, load
 * artwork, find a song by id or by title and duration, run a task under the backup lock, write a
 * backup, load playlists and list backup files. Work runs on the calling thread, and results for
 * views are posted to the main looper. Any kind without its own case falls to the default, which
 * expects a BackupDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elrirel.musicplayer.activity.ThemeActivity;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import np.NPFog;

public final class TaskRunnable3 implements Runnable {
   public final Object payload;
   public final int kind;

   public TaskRunnable3(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Each case ends in return, so one job runs per call; no case catches exceptions from its work.
    */
   public final void run() {
      switch (kind) {
         case 1: {
            MediaLibraryScanner scanner = (MediaLibraryScanner)payload;
            // The flag is cleared even when the activity is gone and the dialog is left alone;
            // scanner.context and scanner.handler must both be ThemeActivity instances or the
            // casts throw.
            scanner.enabled = false;
            ThemeActivity activity = (ThemeActivity)scanner.context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               ((ThemeActivity)scanner.handler).hideDialog();
            }

            return;
         }
         case 2: {
            // Like kind 1, but the scanner is unwrapped from a TypedHolder and its track list is
            // dropped too.
            MediaLibraryScanner scanner = (MediaLibraryScanner)((TypedHolder)payload).target;
            scanner.enabled = false;
            scanner.tracks = null;
            ThemeActivity activity = (ThemeActivity)scanner.context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               ((ThemeActivity)scanner.handler).hideDialog();
            }

            return;
         }
         case 3: {
            AlbumArtLoader loader = (AlbumArtLoader)payload;
            // The table is ensured before counting, so the count covers the rows the cap below
            // must leave room for.
            SongListDatabase2 database = SongListDatabase2.getListSongsDatabase(loader.context);
            database.ensureTableExists(loader.lastPrefetchId);
            int existingCount = database.getCount();
            Context context = loader.context;
            List songs = (new MediaSongRepository(context)).toSongs((List)loader.executor);
            HashMap paths = new HashMap();
            // Without audio permission the map stays empty and songs keep the paths toSongs gave
            // them.
            if (MediaUtils.hasAudioPermission(context)) {
               String[] projection = new String[]{"_id", "_data"};
               Cursor cursor = MediaSongRepository.queryAllVolumes(context,
                     Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external")
                     : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new CursorRowMapper(29), projection, null, null, null);
               if (cursor != null) {
                  if (cursor.moveToFirst()) {
                     int idIndex = cursor.getColumnIndex("_id");
                     int dataIndex = cursor.getColumnIndex("_data");

                     do {
                        paths.put(cursor.getLong(idIndex), cursor.getString(dataIndex));
                     } while (cursor.moveToNext());
                  }

                  cursor.close();
               }
            }

            // Once any path was found, every song's path is replaced by the lookup, so a song
            // whose id is absent gets a null path.
            if (!paths.isEmpty()) {
               for (Song song : (List<Song>)songs) {
                  song.path = (String)paths.get(song.id);
               }
            }

            ArrayList selected;
            boolean limited;
            // The list holds at most 2000 rows. With 1800 existing rows and 500 new songs only the
            // first 200 are kept and limited is set; with 2000 or more existing rows the loop adds
            // nothing and selected stays empty.
            if (songs.size() + existingCount > 2000) {
               selected = new ArrayList();

               for (int i = 0; i < 2000 - existingCount; ++i) {
                  selected.add((Song)songs.get(i));
               }

               limited = true;
            } else {
               selected = new ArrayList(songs);
               limited = false;
            }

            if (!selected.isEmpty()) {
               // Reversed so the first input song is inserted last, takes the highest position and
               // becomes lastSongId below.
               Collections.reverse(selected);
               database.ensureTableExists(loader.lastPrefetchId);
               // List id 100 uses upsertSongs; any other id gets plain inserts in one transaction
               // held under listSongsLock, so writers using that lock do not interleave.
               if (loader.lastPrefetchId == 100L) {
                  database.upsertSongs(selected);
               } else {
                  synchronized (SongListDatabase2.listSongsLock) {
                     SQLiteDatabase writableDatabase = database.getWritableDatabase();

                     try {
                        writableDatabase.beginTransaction();
                        // One ContentValues is reused; every key is put again on each pass, so
                        // nothing carries over from the previous song.
                        ContentValues values = new ContentValues();
                        // Positions continue after the current last one: if it is 7, three songs
                        // get 8, 9 and 10.
                        int firstPosition = database.getLastPosition() + 1;

                        for (int i = 0; i < selected.size(); ++i) {
                           Song song = (Song)selected.get(i);
                           values.put("id_song", song.id);
                           values.put("title", song.title);
                           values.put("artist", song.artist);
                           values.put("duration", song.duration);
                           values.put("position", firstPosition + i);
                           values.put("date_added", System.currentTimeMillis());
                           values.put("path", song.path);
                           writableDatabase.insert(database.tableName, null, values);
                        }

                        writableDatabase.setTransactionSuccessful();
                     } finally {
                        // Runs even if an insert throws; unless setTransactionSuccessful was
                        // reached, the transaction rolls back.
                        writableDatabase.endTransaction();
                     }
                  }
               }

               // Counted after the inserts, so the playlist record carries the list's new total.
               int newCount = database.getCount();
               database.close();
               long lastSongId = ((Song)selected.get(selected.size() - 1)).id;
               long listId = loader.lastPrefetchId;
               String listName = (String)loader.executorScope;
               long now = System.currentTimeMillis();
               Playlist playlist = new Playlist(0L, listId, listName, lastSongId, newCount, now);
               PlaylistDatabase2 playlistHelper = PlaylistDatabase2.getPlaylistHelper(loader.context);
               playlistHelper.savePlaylist(playlist);
               playlistHelper.close();
            } else {
               // Nothing was selected, so no playlist record is written.
               database.close();
            }

            int size = selected.size();
            String message;
            // A capped import shows a fixed message; otherwise it reads as the count, a lowercased
            // resource word and the list name.
            if (limited) {
               message = loader.context.getString(NPFog.d(2127868828));
            } else {
               message = size + " " + loader.context.getString(NPFog.d(2127868769)).toLowerCase() + " " + (String)loader.executorScope;
            }

            // The message goes to the main thread, then the queue timestamp is refreshed and an
            // app event is sent.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new DispatchRunnable(1, loader, message));
            PlayerQueue.getInstance(loader.context).lastUpdated = System.currentTimeMillis();
            AppEvents.send(15);
            return;
         }
         case 5: {
            AppOpenAdManager manager = (AppOpenAdManager)payload;
            // Clears the loading and showing flags but keeps any loaded ad, unlike kind 6.
            manager.isLoadingAd = false;
            manager.isShowingAd = false;
            return;
         }
         case 6: {
            // The manager sits two wrappers deep; this kind also discards the loaded ad.
            AppOpenAdManager manager = (AppOpenAdManager)((TypedHolder2)((TypedDelegate)payload).value).value;
            manager.isLoadingAd = false;
            manager.appOpenAd = null;
            manager.isShowingAd = false;
            return;
         }
         case 7: {
            SongPageFragment target = (SongPageFragment)payload;
            // A null context skips the load. The bitmap is decoded on the calling thread and only
            // setImageBitmap runs on the main thread.
            Context context = target.getContext();
            if (context != null) {
               Bitmap bitmap = MediaLibrary.getInstance(context).loadBitmap(target.currentSong.id);
               Handler mainHandler = new Handler(Looper.getMainLooper());
               mainHandler.post(() -> target.artworkView.setImageBitmap(bitmap));
            }

            return;
         }
         case 8: {
            // Identical to kind 7.
            SongPageFragment target = (SongPageFragment)payload;
            Context context = target.getContext();
            if (context != null) {
               Bitmap bitmap = MediaLibrary.getInstance(context).loadBitmap(target.currentSong.id);
               Handler mainHandler = new Handler(Looper.getMainLooper());
               mainHandler.post(() -> target.artworkView.setImageBitmap(bitmap));
            }

            return;
         }
         case 9: {
            // Identical to kinds 7 and 8.
            SongPageFragment target = (SongPageFragment)payload;
            Context context = target.getContext();
            if (context != null) {
               Bitmap bitmap = MediaLibrary.getInstance(context).loadBitmap(target.currentSong.id);
               Handler mainHandler = new Handler(Looper.getMainLooper());
               mainHandler.post(() -> target.artworkView.setImageBitmap(bitmap));
            }

            return;
         }
         case 13: {
            SongMatcher matcher = (SongMatcher)payload;
            Context context = matcher.context;
            // Songs are searched in list order and onMatch is called at most once, with the index
            // and the full list.
            List songs = (new MediaSongRepository(context)).getAllSongs(null);
            long songId = matcher.songId;
            // An id match returns at once; a zero or negative id, or one not in the list, falls
            // through to the title search.
            if (songId > 0L) {
               for (int i = 0; i < songs.size(); ++i) {
                  if (songId == ((Song)songs.get(i)).id) {
                     matcher.onMatch(i, songs);
                     return;
                  }
               }
            }

            for (int i = 0; i < songs.size(); ++i) {
               Song song = (Song)songs.get(i);
               String title = matcher.title;
               String songTitle = song.title;
               // Both titles must be non-empty and equal, and durations must differ by less than
               // 5: 200000 and 200004 match, 200000 and 200005 do not.
               if ((!TextUtils.isEmpty(title) && !TextUtils.isEmpty(songTitle) ? title.equals(songTitle) : false)
                     && Math.abs(matcher.duration - song.duration) < 5L) {
                  matcher.onMatch(i, songs);
                  break;
               }
            }

            return;
         }
         case 15: {
            // Holding BackupManager.LOCK serialises the payload with other code synchronized on
            // that lock.
            Runnable runnable = (Runnable)payload;
            synchronized (BackupManager.LOCK) {
               runnable.run();
            }

            return;
         }
         case 16: {
            BackupManager manager = (BackupManager)payload;
            // The backup is named after the current date and time in the default locale's format,
            // inside a Backup folder under the files directory.
            String name = DateFormat.getDateTimeInstance().format(Long.valueOf(System.currentTimeMillis()));
            File filesDir = manager.context.getFilesDir();
            File backupDir = new File(filesDir, "Backup");
            if (!backupDir.exists()) {
               backupDir.mkdirs();
            }

            boolean success = manager.backupDatabases(new File(backupDir, name));
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new CacheClearTask(manager, success, 1));
            return;
         }
         case 28: {
            AdapterHolder holder = (AdapterHolder)payload;
            Context context = holder.getContext();
            PlaylistDatabase2 playlistHelper = PlaylistDatabase2.getPlaylistHelper(context);
            // Playlists are read on the calling thread and stored on the holder before TaskRunner3
            // kind 2 is posted to the main thread.
            holder.playlists = playlistHelper.getPlaylists(context, false);
            playlistHelper.close();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new TaskRunner3(2, holder, context));
            return;
         }
         default: {
            // Collects the backup folder's file names for the dialog, creating the folder when
            // missing.
            Dialog dialog = (BackupDialog)payload;
            ArrayList names = new ArrayList();
            File filesDir = dialog.getContext().getFilesDir();
            File backupDir = new File(filesDir, "Backup");
            if (!backupDir.exists()) {
               backupDir.mkdirs();
            }

            File[] files = backupDir.listFiles();
            // listFiles returns null on an I/O error, and then an empty list is posted.
            if (files != null) {
               ArrayList sorted = new ArrayList();
               Collections.addAll(sorted, files);
               sorted.sort(new LineComparator(13));
               int size = sorted.size();

               for (int i = 0; i < size; ++i) {
                  String name = ((File)sorted.get(i)).getName();
                  // Each entry named Auto backup goes to the front; the rest keep the comparator's
                  // order.
                  if ("Auto backup".equals(name)) {
                     names.add(0, name);
                  } else {
                     names.add(name);
                  }
               }
            }

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new TaskRunner3(4, dialog, names));
            return;
         }
      }
   }
}
