/*
 * Carries out a context-menu choice for one list row. It branches first on the kind code, which
 * says which list fragment owns the row, and then on the action code that
 * CollectionUtils2.toAction derives from the menu item id. The owner, context and item are untyped
 * and cast inside each branch, so the kind must match the objects passed in. Operations include
 * play, shuffle, play next, add to queue, add to playlist, share, delete, tag editing, ringtone,
 * rename and action 23, which also takes the row at position out of the list. Most operations
 * build a PlaylistTask, BlacklistStore or dialog around the item and start it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.IntentSenderRequest;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.data.Folder;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

/** Menu action handler for folders, songs and playlists; also forwards a load-started event. */
public final class MenuActionHandler implements Frame {

    public final int kind;          // 0=FolderListFragment, 2=SongListFragment, 3=PlaylistListFragment, other=MusicListFragment
    public final Object owner;      // the fragment
    public final Object context;   // Context
    public final Object item;       // Folder, Song or Playlist
    public final int position;      // adapter position (for removal callbacks)

    /**
     * Position is the first argument, ahead of kind, unlike the field order.
     */
    public MenuActionHandler(int position, int kind, Object owner, Object context, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onMenuAction(int itemId) {
        // position is the row the menu was opened for. The folder branch checks that the row still
        // holds the same folder before removing it, while the song branches pass position straight
        // to removeItem.
        int position = this.position;
        switch (kind) {
            // --- FolderListFragment ---
            case 0: {
                FolderListFragment fragment = (FolderListFragment)owner;
                Context context = (Context)this.context;
                Folder folder = (Folder)item;
                // The nested ifs handle actions 1, 2, 3 and 23 first; any other action outside 8
                // to 10 does nothing for a folder.
                int action = CollectionUtils2.toAction(itemId);
                if(action != 1) {
                    if(action != 2) {
                        if(action != 3) {
                            if(action == 23) {
                                String path = folder.path;
                                // A folder whose path is "hidden_folder" keeps its row, but the
                                // background operation below still runs for it.
                                if(!"hidden_folder".equals(path)) {
                                    ArrayList list = ((FolderListViewModel)fragment.adapter.viewModel).items;
                                    // The row is removed only if position is in range and the row
                                    // there has the same path, so a stale position leaves the list
                                    // untouched; for example, position 3 on a three-item list
                                    // fails the bound check.
                                    if(position >= 0 && position < list.size() && path.equals(((Folder)list.get(position)).path)) {
                                        list.remove(position);
                                        fragment.adapter.notifyItemRemoved(position);
                                        fragment.updateEmptyState(list);
                                    }
                                }
                                PlaylistTask task = new PlaylistTask(context);
                                task.setItem(folder);
                                // A fresh cached pool runs the single PlaylistOperation with code
                                // 5 off the calling thread; shutdown lets that task finish and
                                // then releases the pool's threads.
                                ExecutorService executor = Executors.newCachedThreadPool();
                                executor.execute(new PlaylistOperation(task, 5));
                                executor.shutdown();
                            } else {
                                switch(action) {
                                    case 8: {
                                        AdapterHolder.addToPlaylist(context, folder);
                                        break;
                                    }
                                    case 9: {
                                        PlaylistTask task = new PlaylistTask(context);
                                        task.setItem(folder);
                                        task.playNext();
                                        break;
                                    }
                                    case 10: {
                                        PlaylistTask task = new PlaylistTask(context);
                                        task.setItem(folder);
                                        task.addToQueue();
                                        break;
                                    }
                                }
                            }
                        } else {
                            PlaylistTask task = new PlaylistTask(context);
                            task.setItem(folder);
                            task.shuffle();
                        }
                    } else {
                        PlaylistTask task = new PlaylistTask(context);
                        task.setItem(folder);
                        task.play();
                    }
                } else {
                    // For a folder, action 1 starts a BlacklistStore built with code 25, not a
                    // share as in the song branches.
                    BlacklistStore blacklist = new BlacklistStore(context, 25);
                    blacklist.setItem(folder);
                    blacklist.start();
                }
                break;
            }
            // --- MusicListFragment ---
            default: {
                Context ctx = (Context) context;
                Song song = (Song) item;
                // The song menu uses a flat switch; actions 2 and 3, which folders and playlists
                // accept, are ignored here, as is any other unlisted code.
                int action = CollectionUtils2.toAction(itemId);
        switch(action) {
            case 5: {
                PlaylistAction plA = new PlaylistAction(ctx, song);
                // On API level 30 and above, deletion is launched as an IntentSenderRequest
                // through HomeActivity's pickerLauncher; nothing happens if there is no activity
                // or no request is created. Older versions delete through the parent fragment
                // manager.
                if(Build.VERSION.SDK_INT >= 30) {
                    HomeActivity activity = ((MusicListFragment) owner).getHomeActivity();
                    if(activity != null) {
                        IntentSenderRequest intentSdr = plA.createDeleteRequest();
                        if(intentSdr != null) {
                            activity.pickerLauncher.launch(intentSdr, null);
                        }
                    }
                } else {
                    plA.delete(((MusicListFragment) owner).getParentFragmentManager());
                }
                break;
            }
            case 6: {
                EditTagActivity2.start(ctx, song);
                break;
            }
            case 7: {
                new FolderLoader(ctx).setAsRingtone(song);
                break;
            }
            case 8: {
                AdapterHolder.addToPlaylist(ctx, song);
                break;
            }
            case 9: {
                PlaylistTask plTask = new PlaylistTask(ctx);
                plTask.setItem(song);
                plTask.playNext();
                break;
            }
            case 10: {
                PlaylistTask plTask = new PlaylistTask(ctx);
                plTask.setItem(song);
                plTask.addToQueue();
                break;
            }
            case 11: {
                MathUtils2.openAlbum(ctx, song);
                break;
            }
            case 12: {
                MathUtils2.openArtist(ctx, song);
                break;
            }
            case 23: {
                long songId = song.id;
                MusicListFragment fragment = (MusicListFragment) owner;
                // Fragment.getContext is null once the fragment is detached; in that case the
                // blacklist write is skipped, but the row removal below is still attempted.
                Context actualCtx = fragment.getContext();
                if (actualCtx != null) {
                    BlacklistStore.getInstance(actualCtx).add(songId);
                }
                if (fragment.adapter != null) {
                    fragment.adapter.removeItem(position);
                }
                break;
            }
            case 1: {
                // If no content URI is found for the song id, the share action does nothing.
                Uri uri = MediaUtils.getAudioItemUri(ctx, song.id);
                if(uri != null) {
                    Intent intentShare = new Intent("android.intent.action.SEND");
                    intentShare.setType("audio/*");
                    // Lets the chosen app read the content URI.
                    intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShare.putExtra("android.intent.extra.STREAM", uri);
                    // createChooser always shows the app picker with this title instead of going
                    // straight to a default app.
                    ctx.startActivity(Intent.createChooser(intentShare, "Share audio"));
                }
                break;
            }
        }
        break;
    }
            // --- SongListFragment ---
            case 2: {
                Context ctx = (Context) context;
                Song song = (Song) item;
                int action = CollectionUtils2.toAction(itemId);
        // Uses the same action codes and operations as the music list branch.
        switch(action) {
            case 5: {
                PlaylistAction plA = new PlaylistAction(ctx, song);
                if(Build.VERSION.SDK_INT >= 30) {
                    // The break after this block means that on API level 30 and above the
                    // fragment-manager delete path never runs, even when no request is created.
                    IntentSenderRequest intentSdr = plA.createDeleteRequest();
                    if(intentSdr != null) {
                        ((SongListFragment) owner).getHomeActivity().pickerLauncher.launch(intentSdr, null);
                    }
                    break;
                }
                plA.delete(((SongListFragment) owner).getParentFragmentManager());
                break;
            }
            case 6: {
                EditTagActivity2.start(ctx, song);
                break;
            }
            case 7: {
                FolderLoader loader = new FolderLoader(ctx);
                loader.setAsRingtone(song);
                break;
            }
            case 8: {
                AdapterHolder.addToPlaylist(ctx, song);
                break;
            }
            case 9: {
                PlaylistTask plTask = new PlaylistTask(ctx);
                plTask.setItem(song);
                plTask.playNext();
                break;
            }
            case 10: {
                PlaylistTask plTask = new PlaylistTask(ctx);
                plTask.setItem(song);
                plTask.addToQueue();
                break;
            }
            case 11: {
                MathUtils2.openAlbum(ctx, song);
                break;
            }
            case 12: {
                MathUtils2.openArtist(ctx, song);
                break;
            }
            case 23: {
                long songId = song.id;
                MusicListFragment fragment = (MusicListFragment) owner;
                // Unlike the music list branch, this one has no null checks, so fragment.getContext() and
                // fragment.adapter must be non-null here.
                BlacklistStore.getInstance(fragment.getContext()).add(songId);
                fragment.adapter.removeItem(position);
                break;
            }
            case 1: {
                Uri uri = MediaUtils.getAudioItemUri(ctx, song.id);
                if(uri != null) {
                    Intent intentShare = new Intent("android.intent.action.SEND");
                    intentShare.setType("audio/*");
                    intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShare.putExtra("android.intent.extra.STREAM", uri);
                    ctx.startActivity(Intent.createChooser(intentShare, "Share audio"));
                }
                break;
            }
        }
        break;
    }
            // --- PlaylistsFragment ---
            case 3: {
                // Playlist menus accept actions 1, 2, 3, 5, 8, 9, 10 and 17; any other code does
                // nothing.
                Context ctx = (Context) context;
                Playlist playlist = (Playlist) item;
                int action = CollectionUtils2.toAction(itemId);
        switch(action) {
            case 5: {
                long playlistId = playlist.id;
                PlaylistListFragment fragment = (PlaylistListFragment) owner;
                // Deletion waits for a confirmation dialog. The DeletePlaylistListener carries the
                // fragment, playlist id and row position, so it has everything it needs once the
                // dialog is answered.
                AlertDialogBuilder adBuilder = new AlertDialogBuilder(fragment.getContext());
                adBuilder.iconRes = R.drawable.ic_dialog_delete;
                adBuilder.title = ctx.getString(NPFog.d(2127868546));
                adBuilder.message = ctx.getString(NPFog.d(2127868603));
                adBuilder.positiveText = ctx.getString(NPFog.d(2127868548));
                DeletePlaylistListener deleteListener = new DeletePlaylistListener();
                deleteListener.fragment = fragment;
                deleteListener.playlistId = playlistId;
                deleteListener.position = position;
                adBuilder.listener = deleteListener;
                adBuilder.build().show();
                break;
            }
            case 8: {
                AdapterHolder.addToPlaylist(ctx, playlist);
                break;
            }
            case 9: {
                PlaylistTask plTask = new PlaylistTask(ctx);
                plTask.setItem(playlist);
                plTask.playNext();
                break;
            }
            case 10: {
                PlaylistTask plTask = new PlaylistTask(ctx);
                plTask.setItem(playlist);
                plTask.addToQueue();
                break;
            }
            case 17: {
                PlaylistListFragment fragment = (PlaylistListFragment) owner;
                // The dialog starts from the playlist's current id and name, and the
                // IndexedCallback built with code 6 is given the row position and fragment.
                RenamePlaylistDialog renameDlg = new RenamePlaylistDialog(ctx, playlist.id, playlist.name, new IndexedCallback(position, 6, fragment));
                renameDlg.show();
                break;
            }
            case 1: {
                // As with folders, action 1 starts a BlacklistStore built with code 25 rather than
                // sharing.
                BlacklistStore blacklist = new BlacklistStore(ctx, 25);
                blacklist.setItem(playlist);
                blacklist.start();
                break;
            }
            case 2: {
                PlaylistTask plTask = new PlaylistTask(ctx);
                plTask.setItem(playlist);
                plTask.play();
                break;
            }
            case 3: {
                PlaylistTask plTask = new PlaylistTask(ctx);
                plTask.setItem(playlist);
                plTask.shuffle();
                break;
            }
        }
        break;
    }
        }
    }
}
