package unnamed;

import com.elrirel.musicplayer.activity.EqualizerActivity;

/** Tells the equalizer screen that the save dialog stored a preset. */
public final class EqualizerSaveCallback {
    public final EqualizerActivity activity;

    public EqualizerSaveCallback(EqualizerActivity activity) {
        this.activity = activity;
    }
}
