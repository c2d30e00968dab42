/*
 * Manages a view's transition alpha and layer type around an alpha animation, and records the
 * paused alpha for a transition. onTransitionCapture stores the alpha in a view tag and
 * onTransitionCleanup clears it; the other transition callbacks do nothing. Animation start may
 * switch the view to a hardware layer. A cancel or a forward end resets alpha to fully opaque.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.elrirel.musicplayer.R;

public final class TransitionAlphaListener extends AnimatorListenerAdapter implements TransitionCallback {
    /**
     * Set when onAnimationStart switched the layer type, so only a layer this listener added is
     * removed at the end.
     */
    public boolean layerTypeChanged = false;
    public final View targetView;

    public TransitionAlphaListener(View view) {
        this.targetView = view;
    }

    @Override
    public final void onTransitionCapture() {
        View view = this.targetView;
        // Remember the current alpha so it can be restored; invisible views count as fully transparent.
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == 0 ? ViewAlpha.impl.getTransitionAlpha(view) : 0.0f));
    }

    @Override
    public final void onTransitionCleanup() {
        this.targetView.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionEnd(ViewTransition transition) {
    }

    @Override
    public final void onTransitionPause(ViewTransition transition) {
    }

    @Override
    public final void onTransitionResume(ViewTransition transition) {
    }

    @Override
    public final void onTransitionStart(ViewTransition transition) {
    }

    @Override
    // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // A plain end is treated as a forward end, so alpha is reset to 1.
        onAnimationEnd(animator, false);
    }

    @Override
    // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Cancel resets alpha to fully opaque but leaves any hardware layer in place.
        ViewAlpha.impl.setTransitionAlpha(this.targetView, 1.0f);
    }

    @Override
    // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        if (this.layerTypeChanged) {
            // Back to LAYER_TYPE_NONE.
            this.targetView.setLayerType(0, null);
        }
        // A reversed run keeps the alpha it ended on.
        if (isReverse) {
            return;
        }
        IndexCallback indexCallback = ViewAlpha.impl;
        View view = this.targetView;
        indexCallback.setTransitionAlpha(view, 1.0f);
        indexCallback.getClass();
    }

    @Override
    // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.targetView;
        // Use a hardware layer while animating alpha of a view with overlapping content.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerTypeChanged = true;
            // LAYER_TYPE_HARDWARE; skipped when the view already has a layer of its own, so that
            // setting is not overwritten.
            view.setLayerType(2, null);
        }
    }
}
