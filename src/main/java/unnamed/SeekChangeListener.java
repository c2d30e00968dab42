/*
 * Listener of the settings screen's auto-hide duration seek bar (kind 15): progress 0..50 stands
 * for 10..60 seconds. Only the screen's pending field and its label change; the screen stores the
 * value in onDestroy.
 */
package unnamed;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.SettingsActivity;

public final class SeekChangeListener implements SeekListener {
    public final int kind;
    public final SettingsActivity activity;

    public SeekChangeListener(int kind, SettingsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(long progress) {
        switch (kind) {
            case 15: {
                SettingsActivity activity = this.activity;
                activity.autoHideDurationSeconds = (int) Math.max(10L, Math.min(60L, progress + 10L));
                activity.autoHideDurationText.setText(
                        activity.getString(R.string.auto_hide_duration_seconds, activity.autoHideDurationSeconds));
                return;
            }
        }
    }

    @Override
    public void onStartTracking() {
    }

    @Override
    public void onStopTracking(long progress) {
    }

    @Override
    public void onRangeChanged(long start, long end) {
    }
}
