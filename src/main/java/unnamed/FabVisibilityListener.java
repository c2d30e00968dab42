/*
 * Listener for a show or hide animation of a floating action button. At start it calls owner.v.a
 * with 0, sets owner.r to 1 and stores the animator in owner.m. At end it resets both, and only a
 * run that was not cancelled then calls owner.v.a with the final value and notifies the optional
 * callback's handler.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final r21 owner;
    public final boolean showing;
    public final MediaLibrary callback;

    public FabVisibilityListener(r21 owner, boolean showing, MediaLibrary callback)
    {
        this.owner = owner;
        this.showing = showing;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        owner.r = 0;
        owner.m = null;
        if(!cancelled)
        {
            // The final first argument depends on direction: 8 after showing and 4 after hiding,
            // compared with the 0 passed at start.
            owner.v.a(showing ? 8 : 4, showing);
            if(callback != null)
                ((FabTransformationCallback) callback.handler).onFabAnimationEnd((FloatingActionButton) callback.button);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        owner.v.a(0, showing);
        owner.r = 1;
        owner.m = animation;
        // Cleared on every start so that a cancel from an earlier run cannot block this run's end
        // handling.
        cancelled = false;
    }
}
