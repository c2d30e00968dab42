/*
 * An animator's update listener by kind: 2 turns the vinyl player's disc to each animated angle.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.elrirel.musicplayer.activity.ControlVinylActivity;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public RotationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((ControlVinylActivity) target).discView.setRotation((float) animation.getAnimatedValue());
    }
}
