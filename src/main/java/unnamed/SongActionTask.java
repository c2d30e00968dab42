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

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SongActionTask implements zs1, x02, n52, z70, Frame, we3 {
   public final int kind;
   public final int position;
   public final Object owner;
   public final Object payload;

   public SongActionTask(Object owner, int position, Object payload, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.position = position;
      this.payload = payload;
   }

   public SongActionTask(Object owner, Object payload, int position, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
      this.position = position;
   }

   public SongActionTask(int position, pk2 first, pk2 second) {
      this.kind = 0;
      this.position = position;
      this.owner = first;
      this.payload = second;
   }

   @Override
   public void a(z22 controller, int seq) {
      r52 dispatcher = (r52) owner;
      o52 sink = (o52) payload;
      dispatcher.N0(controller, seq, position, sink);
   }

   @Override
   public void accept(Object o) {
      s32 session = (s32) owner;
      z22 callback = (z22) payload;
      Future future = (Future) o;
      SessionResult result;
      try {
         result = (SessionResult) future.get();
         pp4.l(result, "SessionResult must not be null");
      } catch (CancellationException e) {
         gs4.E("MediaSessionStub", "Session operation cancelled", e);
         result = new SessionResult(1);
      } catch (ExecutionException | InterruptedException e) {
         Throwable cause = e.getCause();
         gs4.E("MediaSessionStub", "Session operation failed", e);
         result = new SessionResult(cause instanceof UnsupportedOperationException ? -6 : -1);
      }
      r52.R0(session, callback, position, result);
   }

   @Override
   public void b(re1 controllerStub, int seq) throws RemoteException {
      int kind = this.kind;
      Object payload = this.payload;
      int position = this.position;
      b12 impl = (b12) owner;
      switch (kind) {
         case 1: {
            List list = (List) payload;
            k12 ref = impl.c;
            fg1 builder = ig1.o();
            for (int i = 0; i < list.size(); i++) {
               b22 item = (b22) list.get(i);
               int b1 = impl.b1();
               builder.c(item.b(b1, true));
            }
            ut2 built = builder.f();
            controllerStub.V(ref, seq, position, new zu(built));
            break;
         }
         default: {
            b22 item = (b22) payload;
            int b1 = impl.b1();
            k12 ref = impl.c;
            if (b1 >= 2) {
               controllerStub.A0(ref, seq, position, item.b(b1, true));
            } else {
               controllerStub.A(ref, seq, position + 1, item.b(b1, true));
               controllerStub.J(ref, seq, position);
            }
            break;
         }
      }
   }

   @Override
   public void onOptionSelected(int itemId) {
      int kind = this.kind;
      int position = this.position;
      Object payload = this.payload;
      Object owner = this.owner;
      switch (kind) {
         case 6: {
            PlayListPlayActivity activity = (PlayListPlayActivity) owner;
            Song song = (Song) payload;
            int option = SongMenu.optionFor(itemId);
            if (option != 1) {
               if (option != 23) {
                  switch (option) {
                     case 5: {
                        SongFileRequest request = new SongFileRequest(activity, song);
                        if (Build.VERSION.SDK_INT >= 30) {
                           IntentSenderRequest senderRequest = request.buildRequest();
                           if (senderRequest != null) {
                              activity.intentSenderLauncher.a(senderRequest, null);
                           }
                           break;
                        }
                        request.runLegacy(activity.c0());
                        break;
                     }
                     case 6:
                        EditTagActivity2.start(activity, song);
                        break;
                     case 7:
                        new SongDialogHelper(activity).open(song);
                        break;
                     case 8:
                        SongInfoDialog.show(activity, song);
                        break;
                     case 9: {
                        SongListAction action = new SongListAction(activity);
                        action.add(song);
                        action.commit();
                        break;
                     }
                     case 10: {
                        SongListAction action = new SongListAction(activity);
                        action.add(song);
                        action.commitAlternate();
                        break;
                     }
                     case 11:
                        MathUtils2.openSongAction(activity, song);
                        break;
                     case 12:
                        MathUtils2.openOtherSongAction(activity, song);
                        break;
                     default:
                        break;
                  }
               } else {
                  long id = song.id;
                  SongStore.getInstance(activity).remove(id);
                  activity.adapter.removeItem(position);
               }
            } else {
               Uri uri = SongUris.forId(activity, song.id);
               if (uri != null) {
                  Intent intent = new Intent("android.intent.action.SEND");
                  intent.setType("audio/*");
                  // grant read access to the shared uri
                  intent.addFlags(1);
                  intent.putExtra("android.intent.extra.STREAM", uri);
                  activity.startActivity(Intent.createChooser(intent, "Share audio"));
               }
            }
            break;
         }
         case 7: {
            ReviewPlaylistsActivity activity = (ReviewPlaylistsActivity) owner;
            Song song = (Song) payload;
            int option = SongMenu.optionFor(itemId);
            if (option != 1) {
               if (option != 23) {
                  switch (option) {
                     case 5: {
                        SongFileRequest request = new SongFileRequest(activity, song);
                        if (Build.VERSION.SDK_INT >= 30) {
                           IntentSenderRequest senderRequest = request.buildRequest();
                           if (senderRequest != null) {
                              activity.intentSenderLauncher.a(senderRequest, null);
                           }
                           break;
                        }
                        request.runLegacy(activity.c0());
                        break;
                     }
                     case 6:
                        EditTagActivity2.start(activity, song);
                        break;
                     case 7:
                        new SongDialogHelper(activity).open(song);
                        break;
                     case 8:
                        SongInfoDialog.show(activity, song);
                        break;
                     case 9: {
                        SongListAction action = new SongListAction(activity);
                        action.add(song);
                        action.commit();
                        break;
                     }
                     case 10: {
                        SongListAction action = new SongListAction(activity);
                        action.add(song);
                        action.commitAlternate();
                        break;
                     }
                     case 11:
                        MathUtils2.openSongAction(activity, song);
                        break;
                     case 12:
                        MathUtils2.openOtherSongAction(activity, song);
                        break;
                     default:
                        break;
                  }
               } else {
                  long id = song.id;
                  SongStore.getInstance(activity).remove(id);
                  PlaylistReviewAdapter adapter = activity.adapter;
                  adapter.data.items.remove(position);
                  adapter.f(position);
               }
            } else {
               Uri uri = SongUris.forId(activity, song.id);
               if (uri != null) {
                  Intent intent = new Intent("android.intent.action.SEND");
                  intent.setType("audio/*");
                  // grant read access to the shared uri
                  intent.addFlags(1);
                  intent.putExtra("android.intent.extra.STREAM", uri);
                  activity.startActivity(Intent.createChooser(intent, "Share audio"));
               }
            }
            break;
         }
         default: {
            ReviewSongsActivity activity = (ReviewSongsActivity) owner;
            Song song = (Song) payload;
            int option = SongMenu.optionFor(itemId);
            if (option != 1) {
               if (option != 23) {
                  if (option != 24) {
                     switch (option) {
                        case 5: {
                           SongFileRequest request = new SongFileRequest(activity, song);
                           if (Build.VERSION.SDK_INT >= 30) {
                              IntentSenderRequest senderRequest = request.buildRequest();
                              if (senderRequest != null) {
                                 activity.intentSenderLauncher.a(senderRequest, null);
                              }
                              break;
                           }
                           request.runLegacy(activity.c0());
                           break;
                        }
                        case 6:
                           EditTagActivity2.start(activity, song);
                           break;
                        case 7:
                           new SongDialogHelper(activity).open(song);
                           break;
                        case 8:
                           SongInfoDialog.show(activity, song);
                           break;
                        case 9: {
                           SongListAction action = new SongListAction(activity);
                           action.add(song);
                           action.commit();
                           break;
                        }
                        case 10: {
                           SongListAction action = new SongListAction(activity);
                           action.add(song);
                           action.commitAlternate();
                           break;
                        }
                        case 11:
                           MathUtils2.openSongAction(activity, song);
                           break;
                        case 12:
                           MathUtils2.openOtherSongAction(activity, song);
                           break;
                        default:
                           break;
                     }
                  } else {
                     long id = song.id;
                     SongStore store = SongStore.getInstance(activity);
                     HashMap map = (HashMap) store.map;
                     if (map != null) {
                        map.remove(Long.valueOf(id));
                     }
                     ExecutorService service = Executors.newSingleThreadExecutor();
                     service.execute(new SongStoreTask(store, id, 1));
                     service.shutdown();
                     SongReviewAdapter adapter = activity.adapter;
                     if (adapter != null) {
                        adapter.removeItem(position);
                     }
                     activity.refreshList();
                  }
               } else {
                  long id = song.id;
                  SongStore.getInstance(activity).remove(id);
                  SongReviewAdapter adapter = activity.adapter;
                  if (adapter != null) {
                     adapter.removeItem(position);
                  }
                  activity.refreshList();
               }
            } else {
               Uri uri = SongUris.forId(activity, song.id);
               if (uri != null) {
                  Intent intent = new Intent("android.intent.action.SEND");
                  intent.setType("audio/*");
                  // grant read access to the shared uri
                  intent.addFlags(1);
                  intent.putExtra("android.intent.extra.STREAM", uri);
                  activity.startActivity(Intent.createChooser(intent, "Share audio"));
               }
            }
            break;
         }
      }
   }

   @Override
   public Object g() {
      StoreHolder holder = (StoreHolder) owner;
      StoreEntry entry = (StoreEntry) payload;
      ((SongStore) holder.store).insert(entry, position + 1, false);
      return null;
   }

   @Override
   public void invoke(Object o) {
      pk2 first = (pk2) owner;
      pk2 second = (pk2) payload;
      ok2 listener = (ok2) o;
      int pos = position;
      listener.g(pos);
      listener.C(pos, first, second);
   }
}
