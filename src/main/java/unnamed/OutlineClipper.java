/*
 * Decides how a FrameLayout is clipped to its shape. The constructor installs an outline provider
 * tied to this object. attach works out whether clipping is needed and a corner offset from the
 * shape and bounds, then either clips the view to its outline or only redraws it. When one side
 * has two zero corners and the other two corners match, bounds are widened past the straight side
 * so only the rounded side shows.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class OutlineClipper extends ClipShape {
    /**
     * Corner size used for the outline; attach sets it from the top-right corner, and the
     * one-sided case overwrites it.
     */
    public float cornerOffset = 0;
    /**
     * True when the shape needs clipping, as decided in attach.
     */
    public boolean clipping = false;

    public OutlineClipper(FrameLayout overlay) {
        super();
        applyOutlineProvider(overlay);
    }

    private void applyOutlineProvider(View overlay) {
        OutlineProviderImpl frameOutlineProvider =
                new OutlineProviderImpl(1, this);
        overlay.setOutlineProvider(frameOutlineProvider);
    }

    @Override
    public final void attach(FrameLayout overlay) {
        ShapeAppearance shape = this.overlay;
        // Falls back to 0 when no shape or bounds are set.
        this.cornerOffset = (shape != null && bounds != null) ? shape.topRightCornerSize.getCornerSize(bounds) : 0;

        boolean clipping = false;

        boolean isCircle = checkIfCircularOutline();
        if (isCircle) {
            clipping = true;
        } else {
            clipping = checkIfStrokeClipping();
        }
        this.clipping = clipping;

        // Clips to the outline only when clipping is needed and not yet attached, the only case
        // where isReady is false.
        overlay.setClipToOutline(!isReady());
        if (isReady()) {
            overlay.invalidate();
        } else {
            // When clipping to the outline, the outline is rebuilt; otherwise the view is redrawn.
            overlay.invalidateOutline();
        }
    }

    private boolean checkIfCircularOutline() {
        if (bounds.isEmpty()) {
            return false;
        }

        if (overlay == null) {
            return false;
        }

        // True when the shape is a round rect over these bounds.
        boolean isCircular = overlay.isRoundRect(bounds);
        return isCircular;
    }

    private boolean checkIfStrokeClipping() {
        if (bounds.isEmpty()) {
            return false;
        }

        if (overlay == null) {
            return false;
        }

        // One-sided handling only runs when edgeOffsetEnabled is set.
        if (!edgeOffsetEnabled) {
            return false;
        }

        // Round-rect shapes are handled by the other check, so they are not treated here.
        if (overlay.isRoundRect(bounds)) {
            return false;
        }

        // Only rounded corner treatments are supported.
        if (!(overlay.topLeftCorner instanceof CornerTreatment) || !(overlay.topRightCorner instanceof CornerTreatment) || !(overlay.bottomLeftCorner instanceof CornerTreatment)
                || !(overlay.bottomRightCorner instanceof CornerTreatment)) {
            return false;
        }

        float topLeftCornerSize  = overlay.topLeftCornerSize.getCornerSize(bounds);
        float topRightCornerSize  = overlay.topRightCornerSize.getCornerSize(bounds);
        float bottomLeftCornerSize  = overlay.bottomLeftCornerSize.getCornerSize(bounds);
        float bottomRightCornerSize  = overlay.bottomRightCornerSize.getCornerSize(bounds);
        // Extend the bounds past the straight edge so the remaining rounded corners fit.
        if (topLeftCornerSize == 0
                && bottomLeftCornerSize == 0
                && topRightCornerSize == bottomRightCornerSize) {
            bounds.set(bounds.left - topRightCornerSize,
                    bounds.top,
                    bounds.right,
                    bounds.bottom);
            this.cornerOffset = topRightCornerSize;
        } else if (topLeftCornerSize == 0
                && topRightCornerSize == 0
                && bottomLeftCornerSize == bottomRightCornerSize) {
            bounds.set(bounds.left,
                    bounds.top - bottomLeftCornerSize,
                    bounds.right,
                    bounds.bottom);
            this.cornerOffset = bottomLeftCornerSize;
        } else if (topRightCornerSize == 0
                && bottomRightCornerSize == 0
                && topLeftCornerSize == bottomLeftCornerSize) {
            bounds.set(bounds.left,
                    bounds.top,
                    bounds.right + topLeftCornerSize,
                    bounds.bottom);

            this.cornerOffset = topLeftCornerSize;
        } else if (bottomLeftCornerSize == 0
                && bottomRightCornerSize == 0
                && topLeftCornerSize == topRightCornerSize) {
            bounds.set(bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.bottom + topLeftCornerSize);
            this.cornerOffset = topLeftCornerSize;
        } else {
            // Any other corner mix gets no one-sided handling and bounds stay unchanged.
            return false;
        }
        return true;
    }

    @Override
    public final boolean isReady() {
        return !clipping || attached;
    }
}
