/*
 * Handles clicks in the equalizer save dialog; a tap goes through onClick with the dialog as
 * owner.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.view.ModeEqualizerView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

/**
 * Action 0 saves the current band levels as a new named preset; any other action only closes the
 * dialog.
 */
public final class EqualizerSaveListener implements View.OnClickListener {
    public final int actionType;
    public final EqualizerSaveDialog owner;

    public EqualizerSaveListener(EqualizerSaveDialog dialog, int type) {
        actionType = type;
        owner = dialog;
    }

    @Override
    public final void onClick(final View v) {
        switch (actionType) {
            case 0:
                AudioEffectsController controller = (AudioEffectsController) owner.controller;
                // An empty name field falls back to the dialog's default name.
                CharSequence presetName = ((AppCompatEditText) owner.nameEditText).getText();
                String name;
                if (TextUtils.isEmpty(presetName)) {
                    name = (String) owner.defaultName;
                } else {
                    name = presetName.toString();
                }

                // A duplicate name shows a status message and returns before cancel, so the dialog
                // stays open for another name.
                if (controller.hasPreset(name)) {
                    owner.statusView.setText(owner.getContext().getString(NPFog.d(2127868752)));
                    return;
                }

                // The levels are cloned, so later band changes in the controller do not alter the
                // saved preset.
                short[] levels = controller.bandLevels.clone();
                int id = controller.savePreset(name, levels);

                controller.saveCurrent();
                EqualizerSaveCallback saveCallback = (EqualizerSaveCallback) owner.listener;
                // Without a callback the preset is still saved and the dialog closed, but the
                // activity view is not updated.
                if (saveCallback != null) {
                    EqualizerActivity activity = saveCallback.activity;
                    activity.modeEqualizerView.changeIdType(id);
                    ModeEqualizerView view = activity.modeEqualizerView;
                    int mode = view.adapter.currentIdType;
                    // The presets for the new mode load on a background thread; shutdown accepts
                    // no further tasks but lets the submitted loader finish.
                    ExecutorService executor = Executors.newCachedThreadPool();
                    executor.execute(new PresetLoader(mode, 4, view));
                    executor.shutdown();
                    activity.updateSaveButton();
                }

                owner.cancel();
                break;
            default:
                owner.cancel();
        }
    }
}
