/*
 * Animation that sets the alpha of the layout's ProgressDrawable, moving linearly from from to to
 * as time advances.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshAlphaAnimation extends Animation {

    public final SwipeRefreshLayout layout;
    public final int from, to;

    public RefreshAlphaAnimation(final SwipeRefreshLayout swipeControl, final int from, final int to)
    {
        super();
        this.layout = swipeControl;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void applyTransformation(final float interpolatedTime, final Transformation t) {
        final ProgressDrawable progress = layout.z;
        // Example: from 76 to 255 at time 0.5 gives 165.5, which is truncated to 165.
        progress.setAlpha((int) ((this.to - this.from) * interpolatedTime + this.from));
    }
}
