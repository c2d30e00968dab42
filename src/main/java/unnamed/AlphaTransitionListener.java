/*
 * Keeps a view's alpha animation consistent: it saves or clears the paused alpha in a view tag
 * around transition pause and resume, moves views with overlapping content onto a hardware layer
 * for the animation, and restores full opacity when the animation is cancelled or finishes
 * forward. The layerChanged flag links onAnimationStart to onAnimationEnd, so the end only removes
 * a layer this listener set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.elrirel.musicplayer.R;

public final class AlphaTransitionListener extends AnimatorListenerAdapter implements TransitionCallback {
    /**
     * Set only by onAnimationStart, so onAnimationEnd leaves a layer type chosen elsewhere
     * untouched.
     */
    public boolean layerChanged = false;
    public final View view;

    public AlphaTransitionListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTransitionStart(bk3 transition) {}

    @Override
    public final void onTransitionPause() {
        // An invisible view is stored as alpha 0 rather than its actual alpha value.
        view.setTag(R.id.transition_pause_alpha, view.getVisibility() == View.VISIBLE ?
                CertUtils.impl.getAlpha(this.view) : 0.0f);
    }

    @Override
    public final void onTransitionEnd(bk3 transition) {}

    @Override
    public final void onTransitionCancel(bk3 transition) {}

    @Override
    public final void onTransitionResume() {
        view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionSuspend(bk3 transition) {}

    @Override
    public final void onAnimationCancel(Animator animation) {
        CertUtils.impl.setAlpha(this.view, 1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        onAnimationEnd(animation, false);
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        if (this.layerChanged) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // A reversed run keeps its final alpha; a forward run resets it to 1.
        if (!isReverse) {
            ViewAlphaHelper helper = CertUtils.impl;
            helper.setAlpha(view, 1.0f);
            helper.getClass();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Use a hardware layer while animating alpha of views with overlapping content.
        if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
            this.layerChanged = true;
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
