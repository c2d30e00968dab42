/*
 * Handles a click for a playlist dialog: action 0 creates a playlist from the dialog's name input,
 * and any other action just cancels the dialog. Creation opens the playlist database helper. If
 * the title already exists, it shows a status message and keeps the dialog open; otherwise it
 * takes the next playlist id. When a song list is present, the songs go to a background loader.
 * When there is none, an empty playlist is saved and the song picker activity is started with the
 * title and id.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elrirel.musicplayer.activity.SelectSongsActivity;
import com.elrirel.musicplayer.data.Playlist;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

public final class CreatePlaylistClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistDialog dialog;

    public CreatePlaylistClickListener(PlaylistDialog playlistDialog, int action) {
        this.action = action;
        this.dialog = playlistDialog;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        PlaylistDialog playlistDialog = dialog;
        switch (action) {
            case 0:
                List songs = playlistDialog.songs;
                CharSequence text = playlistDialog.nameInput.getText();
                // Empty, blank or null input falls back to defaultTitle; other input is trimmed.
                String title = TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim()) ? playlistDialog.defaultTitle : text.toString().trim();
                // The helper is closed after either outcome once creation has been attempted.
                PlaylistDatabase2 listHelper = PlaylistDatabase2.getPlaylistHelper(playlistDialog.getContext());
                boolean success = false;
                if (listHelper.playlistExists(title)) {
                    playlistDialog.statusText.setText(playlistDialog.getContext().getString(NPFog.d(2127868831)));
                } else {
                    long newPlaylistId = listHelper.nextPlaylistId();
                    success = true;
                    if (songs != null) {
                        // Background creation
                        AlbumArtLoader loader = new AlbumArtLoader(playlistDialog.getContext());
                        loader.lastPrefetchId = newPlaylistId;
                        loader.executorScope = title;
                        loader.executor = songs;
                        // A fresh cached pool runs the single TaskRunnable3 task. Calling shutdown
                        // right after execute lets that task finish while refusing new work.
                        ExecutorService executor = Executors.newCachedThreadPool();
                        executor.execute(new TaskRunnable3(3, loader));
                        executor.shutdown();
                    } else {
                        // Foreground creation
                        Playlist playlist = new Playlist(
                                0L,
                                newPlaylistId,
                                title,
                                0L,
                                0,
                                System.currentTimeMillis()
                        );
                        listHelper.savePlaylist(playlist);
                        AppEvents.send(15);
                        Intent intent = new Intent(playlistDialog.getContext(), SelectSongsActivity.class);
                        intent.putExtra("key_title", title);
                        intent.putExtra("key_id", newPlaylistId);
                        playlistDialog.getContext().startActivity(intent);
                    }
                }
                listHelper.close();
                // Cancelling only on success keeps the dialog up after a duplicate-name rejection,
                // while both creation paths close it.
                if (success) {
                    playlistDialog.cancel();
                }
                return;
            // Any action other than 0 cancels the dialog without touching the database.
            default:
                playlistDialog.cancel();
                return;
        }
    }
}
