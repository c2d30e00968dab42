package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Pair;

import com.elrirel.musicplayer.activity.AudioReviewActivity;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.ModeEqualizerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskRunnable4 implements Runnable {
   public final int kind;
   public final Object target;
   public final int intArgument;
   public final Object argument;

   public TaskRunnable4(Object target, int intArgument, Object argument, int kind) {
      this.kind = kind;
      this.target = target;
      this.intArgument = intArgument;
      this.argument = argument;
   }

   public TaskRunnable4(Object target, Object argument, int intArgument, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
      this.intArgument = intArgument;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      o4 callback = null;
      switch (kind) {
         case 0 :
            ((ResultListener2) this.target).w(this.intArgument, (rs1) this.argument);
            break;
         case 1 :
            AudioReviewActivity activity = (AudioReviewActivity) this.target;
            int color = this.intArgument;
            Bitmap bitmap = (Bitmap) this.argument;
            int defaultValue = AudioReviewActivity.DEFAULT_VALUE;
            activity.cardView.setCardBackgroundColor(color);
            activity.coverView.setImage(bitmap);
            activity.titleView.setText(activity.title);
            activity.titleView.setSelected(true);
            activity.artistView.setText(activity.artist);
            activity.artistView.setSelected(true);
            break;
         case 2 :
            a50 registry = (a50) this.target;
            int requestCode = this.intArgument;
            Object result = ((ActivityResult2) this.argument).a;
            String key = (String) registry.a.get(requestCode);
            if (key != null) {
               LifecycleEntry entry = (LifecycleEntry) registry.e.get(key);
               if ((entry != null ? entry.a : callback) == null) {
                  registry.g.remove(key);
                  registry.f.put(key, result);
               } else {
                  o4 resultCallback = entry.a;
                  if (registry.d.remove(key)) {
                     resultCallback.h(result);
                  }
               }
            }
            break;
         case 3 :
            a50 registry2 = (a50) this.target;
            int requestCode2 = this.intArgument;
            IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.argument;
            registry2.a(requestCode2, 0,
               new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
            );
            break;
         case 4 :
            ((EventBusHolder) this.target).b.j(this.intArgument, this.argument);
            break;
         case 5 :
            CacheKey cacheKey = (CacheKey) this.target;
            ((EventTarget) this.argument).k(cacheKey.a, cacheKey.b, this.intArgument);
            break;
         case 6 :
            DocumentLoader loader = (DocumentLoader) this.target;
            AssetFileDescriptor descriptor = (AssetFileDescriptor) this.argument;
            int code = this.intArgument;
            DocumentReporter reporter = loader.b;
            gw completer = loader.a;
            reporter.t(completer);
            String error;
            try {
               error = Logger2.B(descriptor, true);
            } catch (IOException | UnsupportedOperationException e) {
               completer.b(new ErrorResult("Retrieving error failed: " + e.getMessage()));
               return;
            } catch (ReadException e) {
               Logger3.g("unreachable");
               return;
            }

            reporter.l(completer, code, error);
            break;
         case 7 :
            CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) this.target;
            int flag = this.intArgument;
            zs1 action = (zs1) this.argument;

            for (bt1 holder : (CopyOnWriteArraySet<bt1>) listeners) {
               if (!holder.d) {
                  if (flag != -1) {
                     holder.b.c(flag);
                  }

                  holder.c = true;
                  action.invoke(holder.a);
               }
            }
            break;
         case 8 :
            b12 session = (b12) this.target;
            Future future = (rs1) this.argument;
            int id = this.intArgument;
            a53 sessionResult;
            try {
               sessionResult = (a53) future.get();
               pp4.l(sessionResult, "SessionResult must not be null");
            } catch (CancellationException e) {
               CoroutineScopeFactory.E("MCImplBase", "Session operation cancelled", e);
               sessionResult = new a53(1);
            } catch (InterruptedException | ExecutionException e) {
               CoroutineScopeFactory.E("MCImplBase", "Session operation failed", e);
               sessionResult = new a53(-1);
            }

            ControllerStub controller = session.D;
            if (controller != null) {
               try {
                  controller.h(session.c, id, sessionResult.b());
               } catch (RemoteException e) {
                  CoroutineScopeFactory.D("MCImplBase", "Error in sending");
               }
            }
            break;
         case 9 :
            EventForwarder forwarder = (EventForwarder) this.target;
            Pair pair = (Pair) this.argument;
            forwarder.owner.i.k((Integer) pair.first, (PeriodId) pair.second, this.intArgument);
            break;
         case 10 :
            ModeEqualizerView view = (ModeEqualizerView) this.target;
            ArrayList bands = (ArrayList) this.argument;
            int position = this.intArgument;
            int defaultMode = ModeEqualizerView.DEFAULT_MODE;
            EqualizerBands adapter = view.adapter;
            adapter.items = bands;
            adapter.d();
            if (position >= 0) {
               view.g0(position);
            }
            break;
         case 11 :
            SongRecord record = (SongRecord) this.target;
            Song song = (Song) this.argument;
            int offset = this.intArgument;
            int count = 0;
            SongListDatabase2 songListDatabase2 = SongListDatabase2.getListSongsDatabase(record.service);
            synchronized (SongListDatabase2.listSongsLock) {
               songListDatabase2.ensureTableExists(102L);
               SQLiteDatabase database = songListDatabase2.getWritableDatabase();
               ContentValues values = new ContentValues();
               int songPosition = songListDatabase2.getPositionOfSong(song.id) + offset;
               values.put("id_song", song.id);
               values.put("title", song.title);
               values.put("artist", song.artist);
               values.put("duration", song.duration);
               values.put("position", songPosition);
               values.put("date_added", System.currentTimeMillis());
               if (database.update(songListDatabase2.tableName, values, "id_song =?", new String[]{song.id + ""}) <= 0) {
                  database.insert(songListDatabase2.tableName, null, values);
               } else {
                  // the song was already in the list and has only been updated
                  count = -1;
               }

               if (count == 0) {
                  count = songListDatabase2.getCount();
               }
            }

            songListDatabase2.close();
            PlaybackService playbackService = record.service;
            if (count > 0) {
               MusicDatabase myDatabaseHelper = MusicDatabase.getPlaylistHelper(playbackService);
               myDatabaseHelper.updatePlaylistCount(count, 102L);
               myDatabaseHelper.close();
               AppSettings.getInstance(record.service).lastPlaylistUpdate = System.currentTimeMillis();
               boolean enabled = AppConfig.ENABLED;
               Analytics.post(15);
            } else {
               boolean enabled = AppConfig.ENABLED;
               Analytics.post(21);
            }
            break;
         case 12 :
            ReviewPlaylistsActivity activity2 = (ReviewPlaylistsActivity) this.target;
            int color2 = this.intArgument;
            Bitmap bitmap2 = (Bitmap) this.argument;
            int DEFAULT_VALUE = ReviewPlaylistsActivity.DEFAULT_VALUE;
            activity2.coverImage.setColorFilter(color2);
            activity2.coverImage.setImageBitmap(bitmap2);
            break;
         default:
            ReviewSongsActivity reviewSongsActivity = (ReviewSongsActivity) this.target;
            int color3 = this.intArgument;
            Bitmap bitmap3 = (Bitmap) this.argument;
            int DEFAULT_VALUE2 = ReviewSongsActivity.DEFAULT_VALUE;
            reviewSongsActivity.coverImage.setColorFilter(color3);
            reviewSongsActivity.coverImage.setImageBitmap(bitmap3);
            break;
      }

   }
}
