/*
 * The sleep timer dialog: off, or stop the music after 5 to 120 minutes. The picked end time (wall
 * clock ms, 0 for off) is kept in PlayerQueue.sleepTimerEnd, where the playback service and the
 * home screen's timer chip read it; a running service is told to arm (or drop) its timer, and the
 * screen that opened the dialog then gets event 17 so its chip follows.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.service.PlaybackService;

public final class TimerDialogFragment extends DialogFragment {
    public static final int[] MINUTES = { 0, 5, 10, 15, 30, 45, 60, 90, 120 };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        String[] labels = new String[MINUTES.length];
        for (int i = 0; i < MINUTES.length; i++) {
            labels[i] = MINUTES[i] == 0 ? getString(R.string.timer_off) : getString(R.string.timer_minutes, MINUTES[i]);
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.sleep_timer)
                .setItems(labels, (dialog, which) -> setTimer(context, MINUTES[which]))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void setTimer(Context context, int minutes) {
        long end = minutes == 0 ? 0L : System.currentTimeMillis() + minutes * 60_000L;
        PlayerQueue.getInstance(context).sleepTimerEnd = end;
        if (PlaybackService.isRunning) {
            PlaybackQueue connection = PlaybackQueue.getInstance(context);
            connection.post(() -> {
                if (connection.isReady()) {
                    connection.controller.sendCustomCommand(PlayerActions.SLEEP_TIMER, Bundle.EMPTY);
                }
            });
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity base) {
            base.onServiceEvent(17);
        }
    }
}
