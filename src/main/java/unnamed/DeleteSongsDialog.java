/*
 * newInstance stores the ids under key_ids, and onCreateDialog reads them back to build the alert,
 * whose OK hands a PlaylistAction to DeleteConfirmListener.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;

/**
 * The confirmation before songs are deleted on Android 10 and older (PlaylistAction.delete). The
 * song ids travel in the arguments, so the dialog survives being recreated.
 */
public final class DeleteSongsDialog extends DialogFragment {

    public static DeleteSongsDialog newInstance(long[] ids) {
        DeleteSongsDialog dialog = new DeleteSongsDialog();
        Bundle args = new Bundle();
        args.putLongArray("key_ids", ids);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        long[] ids = requireArguments().getLongArray("key_ids");
        ArrayList songs = new ArrayList();
        for (long id : ids) {
            // Each Song carries only its id here; the other fields are zero or empty.
            songs.add(new Song(id, 0L, "", ""));
        }
        // The application context keeps the action from holding on to the dialog's activity.
        PlaylistAction action = new PlaylistAction(requireContext().getApplicationContext(), songs);
        // ids.length goes in twice: once to pick the plural form and once as the number shown, so
        // 3 ids give the plural text filled with 3.
        return new AlertDialog.Builder(requireContext())
                .setMessage(getResources().getQuantityString(R.plurals.delete_songs, ids.length, ids.length))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(action))
                .create();
    }
}
