package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.view.EqualizerView;

/**
 * Drags the equalizer's band knobs: the touched band takes the level under the finger, the levels
 * go to the effects controller, and the preset list switches to the editable custom set (id 0).
 * It is also the equalizer screen's TypeChangedListener, through which ModeEqualizerView reaches
 * the activity.
 */
public final class EqualizerTouchListener implements View.OnTouchListener, TypeChangedListener {
    public final EqualizerActivity activity;

    public EqualizerTouchListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The band view lies in a scroll view, which must not take the drag away.
                if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                EqualizerView view = activity.equalizerView;
                int band = view.getBandAt(event.getX());
                if (band < 0) return true;
                short level = view.getLevelAt(event.getY());
                if (view.getBandLevels()[band] == level) return true;
                view.setBandLevel(band, level);
                activity.getEqualizerState().setBandLevels(view.getBandLevels());
                if (activity.modeEqualizerView.changeIdType(0)) {
                    activity.updateSaveButton();
                }
                return true;
            default:
                return true;
        }
    }
}
