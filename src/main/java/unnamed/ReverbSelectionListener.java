package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.elrirel.musicplayer.activity.EqualizerActivity;

/**
 * Item listener chosen by kind. Kind 0: the equalizer's reverb spinner; the chosen position's
 * PresetReverb preset goes to the effects controller and is stored as reverb_preset.
 */
public final class ReverbSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public ReverbSelectionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EqualizerActivity activity = (EqualizerActivity) owner;
        short preset = EqualizerActivity.REVERB_INDICES[position];
        if (preset == activity.reverbPreset) return;
        activity.reverbPreset = preset;
        activity.getEqualizerState().setReverbPreset(preset);
        SettingsStore.getInstance(activity).putInt(preset, "reverb_preset");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
