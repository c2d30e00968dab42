package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.elrirel.musicplayer.R;

import java.util.List;

/**
 * Asks the name of a new playlist. CreatePlaylistClickListener does the work: with songs it
 * creates the playlist with them, without songs it saves an empty one and opens
 * SelectSongsActivity to pick them.
 */
public final class PlaylistDialog extends Dialog {
    public final List songs;
    public String defaultTitle;
    public EditText nameInput;
    public TextView statusText;

    public PlaylistDialog(Context context, List songs) {
        super(context, R.style.Theme_Dialog);
        this.songs = songs;
        this.defaultTitle = context.getString(R.string.new_playlist);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_create_playlist);
        nameInput = findViewById(R.id.edit_name);
        nameInput.setHint(defaultTitle);
        statusText = findViewById(R.id.text_status);
        findViewById(R.id.button_ok).setOnClickListener(new CreatePlaylistClickListener(this, 0));
        findViewById(R.id.button_cancel).setOnClickListener(new CreatePlaylistClickListener(this, 1));
        MediaUtils.limitDialogWidth(this);
    }
}
