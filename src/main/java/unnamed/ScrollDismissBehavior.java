/*
 * Swipe behavior whose dismiss check ignores its arguments and only returns the enabled flag.
 */
package unnamed;

import android.view.View;

public final class ScrollDismissBehavior extends SwipeBehaviorBase {
    @Override
    public final boolean canSwipeDismiss(float fraction, long time, StateCache cache, View view) {
        return this.enabled;
    }
}
