/*
 * Completes a fragment animator operation once its animation ends. It releases the view from the
 * container's transition, applies the operation's final state for a hide, reports completion
 * through the callback, and logs when verbose logging is on.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

public final class FragmentTransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final TransitionOperation operation;
    public final TransitionCallback listener;
    public final boolean isHide;
    public final View view;

    public FragmentTransitionEndListener(ViewGroup viewGroup, View view, boolean isHide, TransitionOperation operation, TransitionCallback listener) {
        this.container = viewGroup;
        this.view = view;
        this.isHide = isHide;
        this.operation = operation;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ViewGroup viewGroup = this.container;
        View view = this.view;
        // This releases the view the container kept during the transition, so a removed view can
        // actually leave the layout.
        viewGroup.endViewTransition(view);
        if (this.isHide) {
            // Only a hide applies the final state here; for other operations the view is left as
            // the animation ended.
            ViewStates.apply(view, this.operation.finalState);
        }
        TransitionCallback callback = this.listener;
        // The callback fires after the final state is applied, so completion code sees the view in
        // its settled state.
        callback.onComplete();
        // The log line is built only when FragmentManager logging passes the level 2 check.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }
    }
}
