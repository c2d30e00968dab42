/*
 * Routes animation frames to one of eight kinds of target, chosen by the integer type given at
 * construction. On each frame the switch casts target to the class that type expects and pushes
 * the animator's current value into it. The value becomes a sheet shape interpolation, a toolbar
 * scrim alpha, a fade alpha, a stored fraction, a tab strip scroll offset, a text field expansion
 * fraction or a text scale; one case only redraws. type and target must agree, or the first frame
 * fails with ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public AnimatorUpdateDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                float interpolation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                SheetShapeDrawable shapeDrawable = bottomSheetBehavior.materialShapeDrawable;
                // The sheet may have no shape drawable, in which case the frame is ignored.
                if (shapeDrawable != null) {
                    shapeDrawable.setInterpolation(interpolation);
                    return;
                }
                return;
            case 1:
                ((CollapsingToolbarLayout) this.target).setScrimAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 2:
                ((View) this.target).invalidate();
                return;
            case 3:
                // Maps a 0 to 1 float to an 8-bit alpha by truncation, e.g. 0.5 gives 127.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                FadeAnimationHolder holder = (FadeAnimationHolder) this.target;
                holder.firstLayer.setAlpha(alpha);
                holder.secondLayer.setAlpha(alpha);
                holder.hostView.invalidate();
                return;
            // Uses the animator's fraction rather than its animated value, so raw progress is
            // stored whatever values the animator interpolates.
            case 4:
                ((AnimatedFractionTarget) this.target).fraction = valueAnimator.getAnimatedFraction();
                return;
            case 5:
                ((TabLayout) this.target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case 6:
                ((TextInputLayout) this.target).collapsingTextHelper.setExpansionFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            // Any type other than 0 to 6, including negatives, lands here and scales the text view
            // uniformly.
            default:
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                TextView textView = (TextView) this.target;
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                return;
        }
    }
}
