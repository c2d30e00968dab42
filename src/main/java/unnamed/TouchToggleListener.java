package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elrirel.musicplayer.activity.EqualizerActivity;

/**
 * Touch listener chosen by kind. Kind 1: the equalizer's band view; touches move the bands only
 * while the equalizer is switched on (the view is clickable), and are swallowed while it is off.
 */
public final class TouchToggleListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;
    public final View.OnTouchListener bands;

    public TouchToggleListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.bands = new EqualizerTouchListener((EqualizerActivity) owner);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!v.isClickable()) return true;
        return bands.onTouch(v, event);
    }
}
