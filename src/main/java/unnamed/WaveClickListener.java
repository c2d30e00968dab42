/*
 * Buttons of the wave (balloon) player screen: 0 switches the wave type (balloon, oval, colour,
 * none, then round again), stores it as "type_wave" and redraws the wave button; 1 add to a
 * playlist, 2 the equalizer, 3 the queue, 4 repeat, 5 shuffle, 6 the song menu, 7 lyrics,
 * 8 favourite, 9 play/pause, 10 next, 11 previous, 12 a random song, 13 back. Codes 1..13 are
 * turned into the default screen's codes (DefaultClickListener).
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.activity.ControlWaveActivity;

public final class WaveClickListener implements View.OnClickListener {
    /** The default screen's action for each of this screen's codes (0 is the wave button). */
    public static final int[] ACTIONS = {-1, 11, 12, 1, 2, 3, 4, 5, 6, 0, 7, 8, 9, 10};

    public final ControlWaveActivity activity;
    public final int action;

    public WaveClickListener(ControlWaveActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            int type = activity.waveType + 1;
            if (type > 3) type = 0;
            activity.waveType = type;
            SettingsStore.getInstance(activity).putInt(type, "type_wave");
            activity.setWaveIcon(type);
            return;
        }
        DefaultClickListener.perform(activity, ACTIONS[action], view);
    }
}
