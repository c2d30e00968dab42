/*
 * The buttons of the mini player bar (MiniControlView): 0 previous song, 1 next song, 2 play or
 * pause, 3 the cover and 5 the card open the full player, 4 opens the play queue (the queue sheet
 * when "mode_playlist" is set, the queue screen otherwise).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.view.MiniControlView;

public final class ViewClickListener implements View.OnClickListener {
    public final MiniControlView view;
    public final int code;

    public ViewClickListener(MiniControlView view, int code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        Context context = view.getContext();
        switch (code) {
            case 0 -> post(context, 2);
            case 1 -> post(context, 10);
            case 2 -> post(context, 9);
            case 4 -> {
                if (SettingsStore.getInstance(context).getBoolean("mode_playlist") && context instanceof FragmentActivity activity) {
                    new PlaylistPlayFragment().show(activity.getSupportFragmentManager(), "PlaylistPlay_Fragment");
                } else {
                    Intent intent = new Intent(context, PlayListPlayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
            default -> PlayerBaseActivity.openControlActivity(context);
        }
    }

    /**
     * Sends one transport action (PlaybackCommand: 2 previous, 9 play/pause, 10 next) to the
     * player through the controller connection.
     */
    public static void post(Context context, int action) {
        PlaybackQueue queue = PlaybackQueue.getInstance(context);
        queue.post(new PlaybackCommand(queue, action));
    }
}
