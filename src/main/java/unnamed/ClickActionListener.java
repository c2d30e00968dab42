package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.PlayListPlayActivity;

import java.util.ArrayList;

/**
 * One listener shared by the queue sheet's buttons (PlaylistPlayFragment). action 0 saves the
 * sheet's list as a playlist, 1 toggles shuffle, 2 plays a random song, and any other value opens
 * the playlist player.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int action;
    public final PlaylistPlayFragment owner;

    public ClickActionListener(PlaylistPlayFragment dialog, int action) {
        this.action = action;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        PlaylistPlayFragment dialog = owner;
        switch (action) {
            case 0:

                new PlaylistDialog(dialog.requireContext(), (ArrayList) dialog.adapter.items).show();
                return;
            case 1:

                PlayerQueue queue = PlayerQueue.getInstance(dialog.requireContext());
                // queue.shuffle is the current shuffle flag; the icon is set to the mode just switched to.
                if (queue.shuffle) {
                    queue.setShuffle(false);
                    dialog.shuffleButton.setImageResource(R.drawable.ic_in_order);

                } else {
                    queue.setShuffle(true);
                    dialog.shuffleButton.setImageResource(R.drawable.ic_shuffle);

                }
                Activity mainActivity = dialog.getActivity();
                // Only a PlayerBaseActivity host is told to refresh after the toggle.
                if (mainActivity instanceof PlayerBaseActivity) {
                    ((PlayerBaseActivity) mainActivity).refreshShuffleState();
                }

                return;
            case 2:

                queue = PlayerQueue.getInstance(dialog.requireContext());
                queue.playRandom();
                Toast.makeText(dialog.requireContext(), dialog.getString(R.string.play_song_random), Toast.LENGTH_SHORT).show();
                return;
            default:

                // With no host activity nothing is started, but the sheet is still closed below.
                Context context = dialog.getActivity();
                if (context != null) {

                    String mode = "mode_playlist";
                    // "mode_playlist" is stored as false before the playlist screen is launched.
                    SettingsStore.getInstance(dialog.requireContext()).putBoolean(mode, false);

                    Intent intent = new Intent(dialog.requireContext(), PlayListPlayActivity.class);
                    context.startActivity(intent);
                }
                dialog.dismiss();
                return;
        }

    }
}
