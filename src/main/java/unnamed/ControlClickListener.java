/*
 * Buttons of the swipe player screen (songs change by swiping the pager, so it has no next or
 * previous button): 0 play/pause, 1 a random song, 2 back, 3 add to a playlist, 4 the queue,
 * 5 repeat, 6 shuffle, 7 the song menu, 8 lyrics, 9 favourite. Each code is turned into the
 * default screen's code (DefaultClickListener). On the equalizer screen: 0 switches the effects
 * on or off, 1 saves the custom bands as a preset or deletes the chosen saved preset.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.activity.EqualizerActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ControlClickListener implements View.OnClickListener {
    /** The default screen's action for each of this screen's codes. */
    public static final int[] ACTIONS = {0, 9, 10, 11, 1, 2, 3, 4, 5, 6};

    public final PlayerBaseActivity activity;
    public final EqualizerActivity equalizer;
    public final int action;

    public ControlClickListener(PlayerBaseActivity activity, int action) {
        this.activity = activity;
        this.equalizer = null;
        this.action = action;
    }

    public ControlClickListener(EqualizerActivity equalizer, int action) {
        this.activity = null;
        this.equalizer = equalizer;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (equalizer != null) {
            onEqualizerClick(equalizer);
            return;
        }
        DefaultClickListener.perform(activity, ACTIONS[action], view);
    }

    public final void onEqualizerClick(EqualizerActivity activity) {
        AudioEffectsController controller = activity.getEqualizerState();
        if (action == 0) {
            PlayerQueue queue = PlayerQueue.getInstance(activity);
            boolean enabled = !queue.equalizerEnabled;
            queue.equalizerEnabled = enabled;
            SettingsStore.getInstance(activity).putBoolean("enable_equalizer", enabled);
            controller.enabled = enabled;
            controller.applyEffects();
            activity.setControlsEnabled(enabled, true);
            return;
        }
        int type = activity.modeEqualizerView.getCurrentIdType();
        if (type == 0) {
            // The custom bands are saved under a name the user gives.
            String defaultName = "Custom " + controller.presets.length();
            new EqualizerSaveDialog(activity, controller, defaultName, new EqualizerSaveCallback(activity)).show();
        } else if (type >= 100) {
            // A saved preset is deleted and the custom bands become current again.
            controller.presets.remove(type - 100);
            controller.saveCurrent();
            activity.modeEqualizerView.changeIdType(0);
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.execute(new PresetLoader(0, 4, activity.modeEqualizerView));
            executor.shutdown();
            activity.updateSaveButton();
        }
    }
}
