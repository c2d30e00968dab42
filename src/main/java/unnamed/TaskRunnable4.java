/*
 * Runs one of several deferred actions chosen by kind, using the stored target, an int argument
 * and an object argument. Kinds 1 and 12 and the default case apply a color and a bitmap to an
 * activity's views. Kind 10 swaps in a new equalizer band list and may scroll to a position. Kind
 * 11 inserts or updates a song row in the list database under a shared lock, updates the playlist
 * count when a row was inserted, and sends an app event.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.elrirel.musicplayer.activity.AudioReviewActivity;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.ModeEqualizerView;

import java.util.ArrayList;

public final class TaskRunnable4 implements Runnable {
   public final int kind;
   public final Object target;
   public final int intArgument;
   public final Object argument;

   /**
    * The two constructors store the same four fields and differ only in the order of the int and
    * object parameters.
    */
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
      // Any kind other than 1, 10, 11 or 12 falls to default and casts the target to
      // ReviewSongsActivity, so a target of a different type throws ClassCastException.
      switch (kind) {
         case 1 :
            AudioReviewActivity activity = (AudioReviewActivity) this.target;
            int color = this.intArgument;
            Bitmap bitmap = (Bitmap) this.argument;
            activity.backgroundCard.setCardBackgroundColor(color);
            activity.albumImage.setImage(bitmap);
            activity.titleText.setText(activity.title);
            // setSelected(true) lets a TextView that uses marquee ellipsizing scroll its text.
            activity.titleText.setSelected(true);
            activity.artistText.setText(activity.artist);
            activity.artistText.setSelected(true);
            break;
         case 10 :
            ModeEqualizerView view = (ModeEqualizerView) this.target;
            ArrayList bands = (ArrayList) this.argument;
            int position = this.intArgument;
            EqualizerBands adapter = view.adapter;
            // The whole list is replaced and then every row is rebound, because
            // notifyDataSetChanged gives no finer change detail.
            adapter.items = bands;
            adapter.notifyDataSetChanged();
            // A negative position means the list is refreshed without scrolling.
            if (position >= 0) {
               view.scrollToPosition(position);
            }
            break;
         case 11 :
            SongRecord record = (SongRecord) this.target;
            Song song = (Song) this.argument;
            int offset = this.intArgument;
            int count = 0;
            SongListDatabase2 songListDatabase2 = SongListDatabase2.getListSongsDatabase(record.service);
            // Holding listSongsLock across the table check, the position lookup, the write and the
            // count keeps these steps from interleaving with other users of the lock.
            synchronized (SongListDatabase2.listSongsLock) {
               songListDatabase2.ensureTableExists(102L);
               SQLiteDatabase database = songListDatabase2.getWritableDatabase();
               ContentValues values = new ContentValues();
               // The stored position is the value getPositionOfSong returns for this id plus
               // offset, so 5 with an offset of 1 gives 6.
               int songPosition = songListDatabase2.getPositionOfSong(song.id) + offset;
               values.put("id_song", song.id);
               values.put("title", song.title);
               values.put("artist", song.artist);
               values.put("duration", song.duration);
               values.put("position", songPosition);
               values.put("date_added", System.currentTimeMillis());
               // The row is updated by id_song first; an insert happens only when no row was
               // changed, and a successful update sets count to -1.
               if (database.update(songListDatabase2.tableName, values, "id_song =?", new String[]{song.id + ""}) <= 0) {
                  database.insert(songListDatabase2.tableName, null, values);
               } else {
                  // the song was already in the list and has only been updated
                  count = -1;
               }

               // Count is still 0 only after an insert, and it is then replaced with the table's
               // row count.
               if (count == 0) {
                  count = songListDatabase2.getCount();
               }
            }

            songListDatabase2.close();
            PlaybackService playbackService = record.service;
            // After an insert that leaves rows in the table, the count for the same 102L id is
            // stored, the queue timestamp is set and event 15 is sent; an update, or a count of 0,
            // sends event 21 instead.
            if (count > 0) {
               PlaylistDatabase2 myDatabaseHelper = PlaylistDatabase2.getPlaylistHelper(playbackService);
               myDatabaseHelper.updatePlaylistCount(count, 102L);
               myDatabaseHelper.close();
               PlayerQueue.getInstance(record.service).lastPlaylistUpdate = System.currentTimeMillis();
               AppEvents.send(15);
            } else {
               AppEvents.send(21);
            }
            break;
         case 12 :
            ReviewPlaylistsActivity activity2 = (ReviewPlaylistsActivity) this.target;
            int color2 = this.intArgument;
            Bitmap bitmap2 = (Bitmap) this.argument;
            activity2.songImage.setColorFilter(color2);
            activity2.songImage.setImageBitmap(bitmap2);
            break;
         default:
            ReviewSongsActivity reviewSongsActivity = (ReviewSongsActivity) this.target;
            int color3 = this.intArgument;
            Bitmap bitmap3 = (Bitmap) this.argument;
            reviewSongsActivity.imageSong.setColorFilter(color3);
            reviewSongsActivity.imageSong.setImageBitmap(bitmap3);
            break;
      }

   }
}
