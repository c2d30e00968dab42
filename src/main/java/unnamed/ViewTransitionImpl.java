/*
 * Implements the view transition hooks by passing each call straight to static helpers, with
 * arguments unchanged and results returned as they are. Setting alpha goes to ViewAlphaCompat, and
 * the other five methods go to ViewCompatCalls.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTransitionImpl extends ViewTransitionBase {
    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        // Only the alpha setter is routed to ViewAlphaCompat; reading alpha goes to
        // ViewCompatCalls.
        ViewAlphaCompat.setTransitionAlpha(view, alpha);
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        ViewCompatCalls.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    @Override
    public final void setTransitionVisibility(View view, int visibility) {
        ViewCompatCalls.setTransitionVisibility(view, visibility);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        ViewCompatCalls.transformMatrixToGlobal(view, matrix);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup parent, Matrix matrix) {
        ViewCompatCalls.transformMatrixToLocal(parent, matrix);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return ViewCompatCalls.getTransitionAlpha(view);
    }
}
