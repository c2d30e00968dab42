package unnamed;

import android.animation.ValueAnimator;
import android.widget.HorizontalScrollView;

/**
 * Animator update listener chosen by kind. Kind 6: the equalizer's opening scroll; the scroll
 * view follows the animated x offset.
 */
public final class ReelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ReelUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 6:
                ((HorizontalScrollView) target).scrollTo((Integer) animation.getAnimatedValue(), 0);
                return;
        }
    }
}
