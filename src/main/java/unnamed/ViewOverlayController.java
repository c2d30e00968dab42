/*
 * Adds a hidden, non-drawing InsetsObserverView to a container so that window insets and inset
 * animations reach this controller through the listener and callback set on it. The current and
 * target inset states both start at NONE. The background color comes from a ColorDrawable
 * background, or else is 0. The overlay is inserted right away, unless a child's attach state
 * differs from the container's; then insertion waits for that child.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewOverlayController {
    public final InsetsObserverView overlayView;
    public final ArrayList pendingViews;
    public WindowInsetsValues currentState;
    public WindowInsetsValues targetState;
    public int backgroundColor;

    public ViewOverlayController(ViewGroup container) {
        Drawable background = container.getBackground();
        this.pendingViews = new ArrayList();
        this.currentState = WindowInsetsValues.NONE;
        this.targetState = WindowInsetsValues.NONE;
        int resolvedColor = 0;
        if (background instanceof ColorDrawable) {
            resolvedColor = ((ColorDrawable) background).getColor();
        }
        this.backgroundColor = resolvedColor;
        InsetsObserverView overlay = new InsetsObserverView(this, container.getContext(), container);
        this.overlayView = overlay;
        // Visibility 8 is View.GONE, which keeps the overlay out of layout.
        overlay.setVisibility(8);
        overlay.setWillNotDraw(true);
        DispatchingListener listener = new DispatchingListener(27, this);
        WeakHashMap views = ViewCaches.viewMap;
        InsetsListeners.setListener(overlay, listener);
        InsetsAnimations.setCallback(overlay, new OverlayAnimationCallback(this));
        ViewGroup parentHost = container;
        View margin = null;
        // Find the last child whose attach state differs from the container's
        int childIndex = parentHost.getChildCount() - 1;
        do {
            // A container with no children, or with every child matching its attach state, ends
            // the scan with null.
            if (childIndex < 0) {
                margin = null;
                break;
            }
            margin = parentHost.getChildAt(childIndex);
            --childIndex;
        }
        while (margin.isAttachedToWindow() == parentHost.isAttachedToWindow());
        if (margin == null) {
            // Index 0 puts the overlay first in drawing order, behind the other children.
            parentHost.addView(overlay, 0);
        } else {
            // Defer adding the overlay until that child's attach state changes
            margin.addOnAttachStateChangeListener(new DeferredAttachListener(parentHost, overlay));
        }
    }
}
