/*
 * Asks a new name for a playlist (playlist menu, MenuActionHandler kind 3). OK with an empty name
 * or the same name only closes the dialog; a name another playlist has shows a message and keeps
 * the dialog open; otherwise my_playlists.db gets the new title and callback hears the name.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.elrirel.musicplayer.R;

public final class RenamePlaylistDialog extends Dialog {
    public final long playlistId;
    public final String oldName;
    public final IndexedCallback callback;
    public EditText nameInput;
    public TextView statusText;

    public RenamePlaylistDialog(Context context, long playlistId, String oldName, IndexedCallback callback) {
        super(context, R.style.Theme_Dialog);
        this.playlistId = playlistId;
        this.oldName = oldName;
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_rename_playlist);
        nameInput = findViewById(R.id.edit_name);
        nameInput.setText(oldName);
        statusText = findViewById(R.id.text_status);
        findViewById(R.id.button_ok).setOnClickListener(v -> rename());
        findViewById(R.id.button_cancel).setOnClickListener(v -> cancel());
        MediaUtils.limitDialogWidth(this);
    }

    public final void rename() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || name.equals(oldName)) {
            cancel();
            return;
        }
        PlaylistDatabase2 helper = PlaylistDatabase2.getPlaylistHelper(getContext());
        if (helper.playlistExists(name)) {
            statusText.setText(R.string.playlist_name_exists);
            helper.close();
            return;
        }
        helper.renamePlaylist(playlistId, name);
        helper.close();
        callback.onRenamed(name);
        cancel();
    }
}
