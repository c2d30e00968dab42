package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Choreographer;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.elrirel.musicplayer.activity.ThemeActivity;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import np.NPFog;

/**
 * Runs one of several unrelated jobs chosen by kind; payload must be the type that kind casts it
 * to, otherwise run() throws ClassCastException.
 */
public final class TaskRunnable3 implements Runnable {
   public final Object payload;
   public final int kind;

   public TaskRunnable3(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   public final void run() {
      switch (kind) {
         case 0: {
            Activity activity = (Activity)payload;
            if (!activity.isFinishing()) {
               Handler handler = RecreateHelper.handler;
               Method recreateMethod = RecreateHelper.recreateMethod;
               int sdk = Build.VERSION.SDK_INT;
               // From API 28 the platform recreate() is used directly, with no reflection.
               if (sdk >= 28) {
                  activity.recreate();
                  return;
               }

               // Older releases relaunch through reflection; any failure falls back to recreate()
               if ((sdk != 26 && sdk != 27 || recreateMethod != null)
                     && (RecreateHelper.lifecycleField != null || RecreateHelper.fallbackField != null)) {
                  try {
                     // The reflective path needs both the token and the state recorded for this
                     // activity; if either is missing, control falls through to the plain
                     // recreate() below.
                     Object token = RecreateHelper.tokenMap.get(activity);
                     if (token != null) {
                        Object state = RecreateHelper.stateMap.get(activity);
                        if (state != null) {
                           Application application = activity.getApplication();
                           // The lifecycle callback is registered and the token runnable posted
                           // before relaunching, so both are in place when the relaunch starts.
                           RecreateCallback callback = new RecreateCallback(activity);
                           application.registerActivityLifecycleCallbacks(callback);
                           handler.post(new StateRunnable(1, callback, token));
                           try {
                              // Only API 26 and 27 invoke the reflected method; other releases
                              // call recreate() while the callback is registered.
                              if (sdk == 26 || sdk == 27) {
                                 recreateMethod.invoke(state, token, null, null, 0, false, null, null, false, false);
                              } else {
                                 activity.recreate();
                              }
                           } finally {
                              // Posted from finally so it is queued even when invoke throws; the
                              // exception then reaches the outer catch and the plain recreate()
                              // still runs.
                              handler.post(new TaskRunnable(2, application, callback));
                           }
                           return;
                        }
                     }
                  } catch (Throwable e) {
                  }
               }

               activity.recreate();
            }

            return;
         }
         case 1: {
            MediaLibraryScanner scanner = (MediaLibraryScanner)payload;
            // The scanner is disabled whether or not the dialog can still be hidden; the dialog is
            // touched only while the activity is alive.
            scanner.enabled = false;
            ThemeActivity activity = (ThemeActivity)scanner.context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               ((ThemeActivity)scanner.handler).hideLoadingDialog();
            }

            return;
         }
         case 2: {
            MediaLibraryScanner scanner = (MediaLibraryScanner)((TypedHolder)payload).target;
            scanner.enabled = false;
            // Unlike kind 1, this also drops the scanned tracks.
            scanner.tracks = null;
            ThemeActivity activity = (ThemeActivity)scanner.context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               ((ThemeActivity)scanner.handler).hideLoadingDialog();
            }

            return;
         }
         case 3: {
            AlbumArtLoader loader = (AlbumArtLoader)payload;
            SongListDatabase2 database = SongListDatabase2.getListSongsDatabase(loader.context);
            database.ensureTableExists(loader.lastPrefetchId);
            // Count taken before inserting; it sets how much room is left under the 2000-row cap.
            int existingCount = database.getCount();
            Context context = loader.context;
            List songs = (new MediaSongRepository(context)).toSongs((List)loader.executor);
            HashMap paths = new HashMap();
            // Paths are looked up only with audio permission; without it the songs keep the path
            // they already have.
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

            // When the map has entries, a song whose id is absent from it gets a null path.
            if (!paths.isEmpty()) {
               for (Song song : (List<Song>)songs) {
                  song.path = (String)paths.get(song.id);
               }
            }

            ArrayList selected;
            boolean limited;
            // Caps the table at 2000 rows. Example: 1950 existing and 100 new adds only the first
            // 50. With 2000 or more existing, nothing is added but limited is still true.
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
               // Reversed before writing, so the last element, which supplies lastSongId, is the
               // first song of the capped list.
               Collections.reverse(selected);
               database.ensureTableExists(loader.lastPrefetchId);
               // List id 100 goes through upsertSongs; every other list appends rows with explicit
               // positions.
               if (loader.lastPrefetchId == 100L) {
                  database.upsertSongs(selected);
               } else {
                  // Shares listSongsLock with other list writers so position numbering is not
                  // interleaved.
                  synchronized (SongListDatabase2.listSongsLock) {
                     SQLiteDatabase writableDatabase = database.getWritableDatabase();

                     try {
                        // All rows commit together; if an insert throws, endTransaction runs
                        // without the success mark and nothing is kept.
                        writableDatabase.beginTransaction();
                        // Reused for every row; each key is overwritten on each pass, so no value
                        // carries over from the previous song.
                        ContentValues values = new ContentValues();
                        // Positions continue after the current last one. Example: last position 9
                        // and three songs gives 10, 11, 12.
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
                        writableDatabase.endTransaction();
                     }
                  }
               }

               // Read before close() so the playlist record carries the total after insertion.
               int newCount = database.getCount();
               database.close();
               long lastSongId = ((Song)selected.get(selected.size() - 1)).id;
               long listId = loader.lastPrefetchId;
               String listName = (String)loader.executorScope;
               long now = System.currentTimeMillis();
               // The playlist record is saved only when at least one song was selected.
               Playlist playlist = new Playlist(0L, listId, listName, lastSongId, newCount, now);
               MusicDatabase playlistHelper = MusicDatabase.getPlaylistHelper(loader.context);
               playlistHelper.savePlaylist(playlist);
               playlistHelper.close();
            }

            int size = selected.size();
            String message;
            // A capped run shows a fixed message; otherwise the message is the count, a lowercased
            // string and the list name.
            if (limited) {
               message = loader.context.getString(NPFog.d(2127868828));
            } else {
               Locale.getDefault();
               message = size + " " + loader.context.getString(NPFog.d(2127868769)).toLowerCase() + " " + (String)loader.executorScope;
            }

            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The message is delivered on the main looper.
            mainHandler.post(new DispatchRunnable(1, loader, message));
            // Stamped even when nothing was inserted.
            AppSettings.getInstance(loader.context).lastUpdated = System.currentTimeMillis();
            boolean debugEnabled = AppConfig.debugEnabled;
            Analytics.track(15);
            return;
         }
         case 4: {
            FrameScheduler scheduler = (FrameScheduler)((FrameScheduler)payload).holder.scheduler;
            long frameTime = SystemClock.uptimeMillis();
            ArrayList animations = scheduler.animations;
            // frameTime stamps the animation step; now is used only to test per-animation delays.
            long now = SystemClock.uptimeMillis();

            // Indexed loop with null checks because entries can be nulled while iterating; removal
            // waits for the cleanup pass below.
            for (int i = 0; i < animations.size(); ++i) {
               ha3 animation = (ha3)animations.get(i);
               if (animation != null) {
                  TimestampMap timestamps = scheduler.timestamps;
                  // An animation with a pending delay is skipped until the delay has passed, then
                  // its entry is dropped.
                  Long delayUntil = (Long)timestamps.get(animation);
                  if (delayUntil != null) {
                     if (delayUntil >= now) {
                        continue;
                     }

                     timestamps.remove(animation);
                  }

                  long lastFrameTime = animation.lastFrameTime;
                  // The first frame only records the time and reports the current value without
                  // stepping the spring.
                  if (lastFrameTime == 0L) {
                     animation.lastFrameTime = frameTime;
                     animation.notifyUpdate(animation.value);
                  } else {
                     animation.lastFrameTime = frameTime;
                     float timeScale = FrameScheduler.getInstance().timeScale;
                     // Time scale stretches the step: 16 ms between frames at scale 0.5 gives 32.
                     // A zero scale gives an effectively unbounded step instead of dividing by
                     // zero.
                     long deltaTime = timeScale == 0.0F ? 2147483647L : (long)((frameTime - lastFrameTime) / timeScale);
                     // Float.MAX_VALUE marks "no pending final position".
                     float pendingFinal = animation.pendingFinal;
                     boolean finished;
                     // A pending start jumps straight to the final position and ends the
                     // animation.
                     if (animation.pendingStart) {
                        if (pendingFinal != Float.MAX_VALUE) {
                           animation.spring.finalPosition = pendingFinal;
                           animation.pendingFinal = Float.MAX_VALUE;
                        }

                        animation.value = (float)animation.spring.finalPosition;
                        animation.velocity = 0.0F;
                        animation.pendingStart = false;
                        finished = true;
                     } else {
                        float newValue;
                        if (pendingFinal != Float.MAX_VALUE) {
                           // A target change is split: half the step toward the old target, then
                           // the rest toward the new one. Example: a delta of 17 becomes 8 and 8.
                           long halfDelta = deltaTime / 2L;
                           Vec2 halfway = animation.spring.computeOffset(animation.value, animation.velocity, halfDelta);
                           animation.spring.finalPosition = animation.pendingFinal;
                           animation.pendingFinal = Float.MAX_VALUE;
                           Vec2 result = animation.spring.computeOffset(halfway.posX, halfway.posY, halfDelta);
                           newValue = result.posX;
                           animation.value = newValue;
                           animation.velocity = result.posY;
                        } else {
                           Vec2 result = animation.spring.computeOffset(animation.value, animation.velocity, deltaTime);
                           newValue = result.posX;
                           animation.value = newValue;
                           animation.velocity = result.posY;
                        }

                        // Keeps the value within the finite float range.
                        float clamped = animation.value = Math.min(animation.value = Math.max(newValue, -Float.MAX_VALUE), Float.MAX_VALUE);
                        // Ends only when both speed and distance to the target fall under their
                        // thresholds, then snaps exactly onto the target.
                        if (Math.abs(animation.velocity) < animation.spring.velocityThreshold
                              && Math.abs(clamped - (float)animation.spring.finalPosition) < animation.spring.valueThreshold) {
                           animation.value = (float)animation.spring.finalPosition;
                           animation.velocity = 0.0F;
                           finished = true;
                        } else {
                           finished = false;
                        }
                     }

                     animation.notifyUpdate(animation.value = Math.max(animation.value = Math.min(animation.value, Float.MAX_VALUE), -Float.MAX_VALUE));
                     if (finished) {
                        // finish() runs after the final value has been reported.
                        animation.finish(false);
                     }
                  }
               }
            }

            if (scheduler.needsCleanup) {
               // Walks backwards so removals do not shift entries not yet visited.
               for (int i = animations.size() - 1; i >= 0; --i) {
                  if (animations.get(i) == null) {
                     animations.remove(i);
                  }
               }

               // On API 33 and later, an empty animation list releases the session handle.
               if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                  MediaLibrary library = scheduler.mediaLibrary;
                  IntentUtils.release((SessionHandle)library.sessionHandle);
                  library.sessionHandle = null;
               }

               scheduler.needsCleanup = false;
            }

            // Re-posts the frame callback only while animations remain, so the loop stops by
            // itself.
            if (animations.size() > 0) {
               PlaylistAction choreographerHolder = scheduler.choreographerHolder;
               TaskRunnable3 frameCallback = scheduler.frameCallback;
               ((Choreographer)choreographerHolder.choreographer).postFrameCallback(new ChoreographerCallback(1, frameCallback));
            }

            return;
         }
         case 5: {
            AppOpenAdManager manager = (AppOpenAdManager)payload;
            manager.isLoadingAd = false;
            manager.isShowingAd = false;
            return;
         }
         case 6: {
            AppOpenAdManager manager = (AppOpenAdManager)((TypedHolder2)((TypedDelegate)payload).value).value;
            manager.isLoadingAd = false;
            // Besides resetting the flags, this drops the loaded ad.
            manager.appOpenAd = null;
            manager.isShowingAd = false;
            return;
         }
         case 7: {
            ArtworkTarget target = (ArtworkTarget)payload;
            Context context = target.getContext();
            // Skipped when the target has no context; the bitmap is handed to the target on the
            // main looper.
            if (context != null) {
               Bitmap bitmap = MediaLibrary.getInstance(context).loadBitmap(target.request.uri);
               Handler mainHandler = new Handler(Looper.getMainLooper());
               mainHandler.post(new DispatchRunnable(6, target, bitmap));
            }

            return;
         }
         case 8: {
            ArtworkTarget2 target = (ArtworkTarget2)payload;
            Context context = target.getContext();
            if (context != null) {
               Bitmap bitmap = MediaLibrary.getInstance(context).loadBitmap(target.request.uri);
               Handler mainHandler = new Handler(Looper.getMainLooper());
               mainHandler.post(new DispatchRunnable(7, target, bitmap));
            }

            return;
         }
         case 9: {
            ArtworkTarget3 target = (ArtworkTarget3)payload;
            Context context = target.getContext();
            if (context != null) {
               Bitmap bitmap = MediaLibrary.getInstance(context).loadBitmap(target.request.uri);
               Handler mainHandler = new Handler(Looper.getMainLooper());
               mainHandler.post(new DispatchRunnable(8, target, bitmap));
            }

            return;
         }
         case 10: {
            Countdown countdown = (Countdown)payload;
            synchronized (countdown.lock) {
               // A cancelled countdown is left unchanged. Exactly zero completes; going below zero
               // records an IllegalStateException instead of completing again.
               if (!countdown.cancelled) {
                  long remaining = countdown.remaining - 1L;
                  countdown.remaining = remaining;
                  if (remaining <= 0L) {
                     if (remaining < 0L) {
                        IllegalStateException failure = new IllegalStateException();
                        // Re-entering the same lock is allowed, since Java monitors are reentrant.
                        synchronized (countdown.lock) {
                           countdown.failure = failure;
                        }
                     } else {
                        countdown.complete();
                     }
                  }
               }
            }

            return;
         }
         case 11: {
            PlaybackSync sync = (PlaybackSync)payload;
            if (sync.options.enabled) {
               sync.player.controller.setState(3, false);
            }

            return;
         }
         case 12:
            ((ReleaseTask)payload).release();
            return;
         case 13: {
            SongMatcher matcher = (SongMatcher)payload;
            Context context = matcher.context;
            List songs = (new MediaSongRepository(context)).getAllSongs(null);
            long songId = matcher.songId;
            // Matches by id first when it is positive. An id that is not found falls through to
            // the title match below.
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
               // Title must be non-empty on both sides and equal, with durations differing by less
               // than 5. The first match wins; with no match, onMatch is never called.
               if ((!TextUtils.isEmpty(title) && !TextUtils.isEmpty(songTitle) ? title.equals(songTitle) : false)
                     && Math.abs(matcher.duration - song.duration) < 5L) {
                  matcher.onMatch(i, songs);
                  break;
               }
            }

            return;
         }
         case 14: {
            EventDispatcher dispatcher = (EventDispatcher)payload;
            // Posts only when running on the dispatcher's own thread.
            if (Thread.currentThread() == dispatcher.thread) {
               dispatcher.post(-1, new Logger3(3));
            }

            return;
         }
         case 15: {
            Runnable runnable = (Runnable)payload;
            // Runs the task under the backup lock, serialising it with other holders of that lock.
            synchronized (BackupManager.LOCK) {
               runnable.run();
            }

            return;
         }
         case 16: {
            BackupManager manager = (BackupManager)payload;
            // The backup file is named with the default locale's date-time format.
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
         case 17: {
            com.google.android.material.slider.b slider = (com.google.android.material.slider.b)payload;
            slider.setActiveThumbIndex(-1);
            slider.invalidate();
            return;
         }
         case 18:
            ((CarouselLayoutManager)payload).a1();
            return;
         case 19:
            ((AnimationController)payload).setRunning(true);
            return;
         case 20: {
            DrawSyncExecutor executor = (DrawSyncExecutor)payload;
            Runnable pendingTask = executor.pendingTask;
            if (pendingTask != null) {
               pendingTask.run();
               // Cleared only after the task returns, so it runs once per posting.
               executor.pendingTask = null;
            }

            return;
         }
         case 21:
            CacheFlusher.flush((CacheFlusher)payload);
            return;
         case 22: {
            TabController controller = (TabController)payload;
            controller.dispatchEvent(controller.getCurrentId(), 1028, new ErrorEvent(29));
            controller.eventQueue.flush();
            return;
         }
         case 23: {
            IdleTimer timer = (IdleTimer)payload;
            // 300000 ms is five minutes of idle time; the counter restarts after autosave is set.
            if (timer.idleMillis >= 300000L) {
               ((SettingsState)timer.host.target).autoSave = true;
               timer.idleMillis = 0L;
            }

            return;
         }
         case 24: {
            ForwardingHandlerSink sink = (ForwardingHandlerSink)payload;
            // isReleased makes this run once; later calls do nothing.
            if (!sink.isReleased) {
               DrmSessionHandle listener = sink.listener;
               if (listener != null) {
                  listener.release(sink.callback);
               }

               sink.owner.sessions.remove(sink);
               sink.isReleased = true;
            }

            return;
         }
         case 25:
            ((Refresher)payload).refresh(null);
            return;
         case 26: {
            VideoUtil util = (VideoUtil)payload;
            // The message is sent only on API 32 and later, with the flag set, an enabled scanner
            // and a player present.
            if (util.settings.enabledFlag && Build.VERSION.SDK_INT >= 32) {
               MediaLibraryScanner scanner = util.scanner;
               if (scanner != null && scanner.enabled) {
                  InternalPlayer player = util.player;
                  if (player != null) {
                     player.messenger.createMessage(10, null).send();
                  }
               }
            }

            return;
         }
         case 27:
            ((ControllerHolder)payload).controller.update();
            return;
         case 28: {
            AdapterHolder holder = (AdapterHolder)payload;
            Context context = holder.getContext();
            MusicDatabase playlistHelper = MusicDatabase.getPlaylistHelper(context);
            holder.playlists = playlistHelper.getPlaylists(context, false);
            // The helper is closed before the result is posted to the main looper.
            playlistHelper.close();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new TaskRunner3(2, holder, context));
            return;
         }
         // Any kind above 28 lands here.
         default: {
            Dialog dialog = (BackupDialog)payload;
            ArrayList names = new ArrayList();
            File filesDir = dialog.getContext().getFilesDir();
            File backupDir = new File(filesDir, "Backup");
            if (!backupDir.exists()) {
               backupDir.mkdirs();
            }

            File[] files = backupDir.listFiles();
            // A null listing still posts an empty name list.
            if (files != null) {
               ArrayList sorted = new ArrayList();
               Collections.addAll(sorted, files);
               sorted.sort(new LyricLineComparator(13));
               int size = sorted.size();

               for (int i = 0; i < size; ++i) {
                  String name = ((File)sorted.get(i)).getName();
                  // "Auto backup" is moved to the front; all other names keep the comparator's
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
