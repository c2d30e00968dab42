/*
 * Carries out a song's context-menu choice on the activity that owns the list. Each instance holds
 * a kind, the owning activity, the Song and its row position, and onMenuAction maps the clicked
 * item id through SongMenu.optionFor before running the matching action on that activity. Kind 6
 * casts the owner to PlayListPlayActivity, kind 7 to ReviewPlaylistsActivity and every other kind
 * to ReviewSongsActivity, so kind and owner must agree or the cast throws ClassCastException. The
 * three branches handle the same options 1, 5 to 12 and 23; only the ReviewSongsActivity branch
 * also handles option 24.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;

import androidx.activity.result.IntentSenderRequest;

import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SongActionTask implements Frame {
   /**
    * Picks which activity type owner is cast to in onMenuAction: 6, 7, or any other value.
    */
   public final int kind;
   /**
    * Adapter row of the song, read only by options 23 and 24 when they remove that row.
    */
   public final int position;
   /**
    * Activity the action runs on; its runtime type must match kind.
    */
   public final Object owner;
   /**
    * The Song the menu was opened for; every branch casts it to Song.
    */
   public final Object payload;

   public SongActionTask(Object owner, int position, Object payload, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.position = position;
      this.payload = payload;
   }

   /**
    * Sets the same four fields as the other constructor, with payload and position swapped in the
    * argument list, so the two overloads differ only by whether the int or the Object comes
    * second.
    */
   public SongActionTask(Object owner, Object payload, int position, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
      this.position = position;
   }

   /**
    * Options 1 and 23 (and 24 in the last branch) are tested before the switch; any option value
    * not listed falls to an inner default and does nothing.
    */
   @Override
   public void onMenuAction(int itemId) {
      int kind = this.kind;
      int position = this.position;
      Object payload = this.payload;
      Object owner = this.owner;
      switch (kind) {
         case 6: {
            PlayListPlayActivity activity = (PlayListPlayActivity) owner;
            Song song = (Song) payload;
            // Turns the raw menu item id into the option number switched on below; an id mapping
            // to 9, for example, sends the song to play next.
            int option = SongMenu.optionFor(itemId);
            if (option != 1) {
               if (option != 23) {
                  switch (option) {
                     case 5: {
                        PlaylistAction request = new PlaylistAction(activity, song);
                        // From API 30 the delete goes through an IntentSenderRequest launched by
                        // the activity's launcher, so the outcome comes back to that launcher's
                        // callback; a null request launches nothing, and the break skips the
                        // pre-30 path.
                        if (Build.VERSION.SDK_INT >= 30) {
                           IntentSenderRequest senderRequest = request.createDeleteRequest();
                           if (senderRequest != null) {
                              activity.resultLauncher.launch(senderRequest, null);
                           }
                           break;
                        }
                        // Below API 30 the request deletes by itself, given the activity's
                        // fragment manager.
                        request.delete(activity.getSupportFragmentManager());
                        break;
                     }
                     case 6:
                        EditTagActivity2.start(activity, song);
                        break;
                     case 7:
                        new FolderLoader(activity).setAsRingtone(song);
                        break;
                     case 8:
                        new SongInfoDialog(activity, song.id).show();
                        break;
                     case 9: {
                        PlaylistTask action = new PlaylistTask(activity);
                        // setItem runs first so the task holds this song before playNext is
                        // called.
                        action.setItem(song);
                        action.playNext();
                        break;
                     }
                     case 10: {
                        PlaylistTask action = new PlaylistTask(activity);
                        action.setItem(song);
                        action.addToQueue();
                        break;
                     }
                     case 11:
                        MathUtils2.openAlbum(activity, song);
                        break;
                     case 12:
                        MathUtils2.openArtist(activity, song);
                        break;
                     default:
                        break;
                  }
               } else {
                  // Option 23 adds the song id to BlacklistStore, then drops the row at position
                  // from the shown list.
                  long id = song.id;
                  BlacklistStore.getInstance(activity).add(id);
                  activity.adapter.removeItem(position);
               }
            } else {
               // Option 1 shares the song's media uri through a chooser; when getAudioItemUri
               // returns null nothing is started.
               Uri uri = MediaUtils.getAudioItemUri(activity, song.id);
               if (uri != null) {
                  Intent intent = new Intent("android.intent.action.SEND");
                  intent.setType("audio/*");
                  // grant read access to the shared uri
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  // EXTRA_STREAM carries the content uri that the receiving app reads.
                  intent.putExtra("android.intent.extra.STREAM", uri);
                  activity.startActivity(Intent.createChooser(intent, "Share audio"));
               }
            }
            break;
         }
         case 7: {
            // Same option handling as kind 6, but on ReviewPlaylistsActivity and its
            // intentLauncher.
            ReviewPlaylistsActivity activity = (ReviewPlaylistsActivity) owner;
            Song song = (Song) payload;
            int option = SongMenu.optionFor(itemId);
            if (option != 1) {
               if (option != 23) {
                  switch (option) {
                     case 5: {
                        PlaylistAction request = new PlaylistAction(activity, song);
                        if (Build.VERSION.SDK_INT >= 30) {
                           IntentSenderRequest senderRequest = request.createDeleteRequest();
                           if (senderRequest != null) {
                              activity.intentLauncher.launch(senderRequest, null);
                           }
                           break;
                        }
                        request.delete(activity.getSupportFragmentManager());
                        break;
                     }
                     case 6:
                        EditTagActivity2.start(activity, song);
                        break;
                     case 7:
                        new FolderLoader(activity).setAsRingtone(song);
                        break;
                     case 8:
                        new SongInfoDialog(activity, song.id).show();
                        break;
                     case 9: {
                        PlaylistTask action = new PlaylistTask(activity);
                        action.setItem(song);
                        action.playNext();
                        break;
                     }
                     case 10: {
                        PlaylistTask action = new PlaylistTask(activity);
                        action.setItem(song);
                        action.addToQueue();
                        break;
                     }
                     case 11:
                        MathUtils2.openAlbum(activity, song);
                        break;
                     case 12:
                        MathUtils2.openArtist(activity, song);
                        break;
                     default:
                        break;
                  }
               } else {
                  long id = song.id;
                  BlacklistStore.getInstance(activity).add(id);
                  SongListAdapter adapter = activity.adapter;
                  ((SongListState) adapter.items).songs.remove(position);
                  adapter.notifyItemRemoved(position);
               }
            } else {
               Uri uri = MediaUtils.getAudioItemUri(activity, song.id);
               if (uri != null) {
                  Intent intent = new Intent("android.intent.action.SEND");
                  intent.setType("audio/*");
                  // grant read access to the shared uri
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  intent.putExtra("android.intent.extra.STREAM", uri);
                  activity.startActivity(Intent.createChooser(intent, "Share audio"));
               }
            }
            break;
         }
         default: {
            // Fallback for every kind other than 6 and 7; unlike the other branches it checks
            // adapter for null and calls updateCount after a row is removed.
            ReviewSongsActivity activity = (ReviewSongsActivity) owner;
            Song song = (Song) payload;
            int option = SongMenu.optionFor(itemId);
            if (option != 1) {
               if (option != 23) {
                  // Option 24 is handled only here; in the other two branches it reaches the inner
                  // default and is ignored.
                  if (option != 24) {
                     switch (option) {
                        case 5: {
                           PlaylistAction request = new PlaylistAction(activity, song);
                           if (Build.VERSION.SDK_INT >= 30) {
                              IntentSenderRequest senderRequest = request.createDeleteRequest();
                              if (senderRequest != null) {
                                 activity.intentSenderLauncher.launch(senderRequest, null);
                              }
                              break;
                           }
                           request.delete(activity.getSupportFragmentManager());
                           break;
                        }
                        case 6:
                           EditTagActivity2.start(activity, song);
                           break;
                        case 7:
                           new FolderLoader(activity).setAsRingtone(song);
                           break;
                        case 8:
                           new SongInfoDialog(activity, song.id).show();
                           break;
                        case 9: {
                           PlaylistTask action = new PlaylistTask(activity);
                           action.setItem(song);
                           action.playNext();
                           break;
                        }
                        case 10: {
                           PlaylistTask action = new PlaylistTask(activity);
                           action.setItem(song);
                           action.addToQueue();
                           break;
                        }
                        case 11:
                           MathUtils2.openAlbum(activity, song);
                           break;
                        case 12:
                           MathUtils2.openArtist(activity, song);
                           break;
                        default:
                           break;
                     }
                  } else {
                     // Option 24 takes the id out of the store's in-memory map at once, only if
                     // that map exists, and hands the song to TaskRunner3 with code 14 on a
                     // background thread.
                     long id = song.id;
                     BlacklistStore store = BlacklistStore.getInstance(activity);
                     HashMap map = (HashMap) store.map;
                     if (map != null) {
                        map.remove(Long.valueOf(id));
                     }
                     // A new single-thread executor per action; shutdown right after execute still
                     // lets the queued task finish, then the thread ends, and this thread never
                     // waits for it.
                     ExecutorService service = Executors.newSingleThreadExecutor();
                     // The task receives a one-element list holding just this song.
                     ArrayList shown = new ArrayList();
                     shown.add(song);
                     service.execute(new TaskRunner3(14, store, shown));
                     service.shutdown();
                     // The row goes away without waiting for the background task to complete.
                     SongListAdapter adapter = activity.adapter;
                     if (adapter != null) {
                        adapter.removeItem(position);
                     }
                     // Runs after the removal whether or not an adapter was present.
                     activity.updateCount();
                  }
               } else {
                  long id = song.id;
                  BlacklistStore.getInstance(activity).add(id);
                  SongListAdapter adapter = activity.adapter;
                  if (adapter != null) {
                     adapter.removeItem(position);
                  }
                  activity.updateCount();
               }
            } else {
               Uri uri = MediaUtils.getAudioItemUri(activity, song.id);
               if (uri != null) {
                  Intent intent = new Intent("android.intent.action.SEND");
                  intent.setType("audio/*");
                  // grant read access to the shared uri
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  intent.putExtra("android.intent.extra.STREAM", uri);
                  activity.startActivity(Intent.createChooser(intent, "Share audio"));
               }
            }
            break;
         }
      }
   }

}
