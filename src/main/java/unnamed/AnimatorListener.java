package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elrirel.musicplayer.activity.EqualizerActivity;

/** The equalizer's opening scroll: the screen lets go of the animator once it ends or is cancelled. */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final EqualizerActivity activity;

    public AnimatorListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.animator == animation) {
            activity.animator = null;
        }
    }
}
