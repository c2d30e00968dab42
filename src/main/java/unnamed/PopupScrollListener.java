/*
 * Keeps a popup view pinned to an anchor while the view tree scrolls. On each scroll it reads the
 * anchor's visible on-screen bounds, sets the popup's window y from the anchor's bottom or top
 * edge minus a fixed offset, and passes the window manager, popup and changed layout params to an
 * nv1 task. Coroutines.t launches that task on scopeHolder.e instead of applying the change here.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ads_mobile_sdk.nv1;
import ads_mobile_sdk.pv1;
import ads_mobile_sdk.s41;

public final class PopupScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final FrameLayout anchorView;
    public final s41 popupView;
    public final String position;
    public final WindowManager.LayoutParams layoutParams;
    public final int offsetPx;
    public final pv1 scopeHolder;
    public final WindowManager windowManager;

    public PopupScrollListener(FrameLayout anchorView, s41 popupView, String position, WindowManager.LayoutParams layoutParams, int offsetPx, pv1 scopeHolder, WindowManager windowManager) {
        this.anchorView = anchorView;
        this.popupView = popupView;
        this.position = position;
        this.layoutParams = layoutParams;
        this.offsetPx = offsetPx;
        this.scopeHolder = scopeHolder;
        this.windowManager = windowManager;
    }

    @Override
    public final void onScrollChanged() {
        Rect rect = new Rect();
        // When no part of the anchor is visible, the popup keeps its last position.
        if (this.anchorView.getGlobalVisibleRect(rect)) {
            s41 popupView = this.popupView;
            // A popup not yet attached to a window has no token, so it is not moved.
            if (popupView.getWindowToken() == null) {
                return;
            }

            String str = this.position;
            // Position "1" or "2" uses the anchor's bottom edge; any other value, null included,
            // uses the top. For example, bottom 800 and offset 40 give y 760.
            boolean z = "1".equals(str) || "2".equals(str);
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            int i = this.offsetPx;
            if (z) {
                layoutParams.y = rect.bottom - i;
            } else {
                layoutParams.y = rect.top - i;
            }
            WindowManager windowManager = this.windowManager;

            // The same layoutParams object is changed on each scroll and handed on with every
            // call.
            Coroutines.t(this.scopeHolder.e, null, new nv1(windowManager, popupView, layoutParams, null, 1), 3);
        }
    }
}
