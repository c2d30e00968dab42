/*
 * Mutable record grouping a view with its transition name, transition, window id, propagation and
 * animator; every field starts null.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

import androidx.transition.Transition;
import androidx.transition.TransitionPropagation;

public final class TransitionHolder {
    public View view;
    public String transitionName;
    public Transition transition;
    public WindowId windowId;
    public TransitionPropagation transitionPropagation;
    public Animator animator;
}
