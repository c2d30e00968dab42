/*
 * Creates a menu popup on demand, shows it at an anchor view and forgets it once dismissed.
 * ensurePopup picks a cascading or a standard popup by screen size. It copies the menu, anchor,
 * callback, overlap flag and gravity into the popup only at creation, so changing those fields
 * while a popup exists has no effect until the next one is built. handleDismiss clears popup, so
 * the next show creates a new instance, and then it notifies dismissListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elrirel.musicplayer.R;

public class MenuPopupHelper {
    public View anchorView;
    public final Context context;
    public SelectionListener menuCallback;
    public MenuPopup popup;
    public final PopupDismissHandler popupListener;
    public boolean overlapAnchor;
    public final MenuBuilder adapter;
    public final boolean isCompact;

    public final int xOffset;
    public final int yOffset;
    public int gravity = 8388611;

    public PopupWindow.OnDismissListener dismissListener;

    public MenuPopupHelper(int xOffset, int yOffset, MenuBuilder adapter, Context context, View anchorView, boolean isCompact) {
        super();
        this.popupListener = new PopupDismissHandler(this);
        this.context = context;
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.isCompact = isCompact;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public final MenuPopup ensurePopup() {
        Point screenRegion;
        MenuPopup popup = this.popup;
        if(popup == null) {
            Display display = ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay();
            screenRegion = new Point();
            display.getRealSize(screenRegion);

            // Cascading menus are used only when the smaller real screen side, in pixels, reaches
            // the cascading-menu minimum width; for example, a 1080x2340 display compares 1080.
            if(Math.min(screenRegion.x, screenRegion.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                popup = new CascadingPopup(this.context, this.anchorView, this.xOffset, this.yOffset, this.isCompact);
            }
            else {
                Context context1 = this.context;
                View anchorView = this.anchorView;
                popup = new StandardPopup(this.xOffset, this.yOffset, this.adapter, context1, anchorView, this.isCompact);
            }

            popup.setMenu(this.adapter);
            popup.setOnDismissListener(this.popupListener);
            popup.setAnchorView(this.anchorView);
            popup.setCallback(this.menuCallback);
            popup.setOverlapAnchor(this.overlapAnchor);
            popup.setGravity(this.gravity);
            this.popup = popup;
        }

        return popup;
    }

    public final boolean isShowing() {
        boolean result;
        // This is false before the first show and after handleDismiss, when popup is null.
        ShowableMenu popup = this.popup;
        if(popup != null && popup.isShowing()) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    public void handleDismiss() {
        this.popup = null;
        if(this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }

    }

    public final void show(int x, int y, boolean xPlaceholder, boolean yPlaceholder) {
        MenuPopup popup = this.ensurePopup();
        // The second flag only toggles the title. The first decides whether x and y are applied;
        // without it, no offsets or epicenter bounds are set.
        popup.setShowTitle(yPlaceholder);
        if(xPlaceholder) {
            // Gravity is resolved against the anchor's layout direction. Masking with 7 keeps the
            // horizontal part, where 5 means right.
            boolean hasRightGravity = (Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5;
            if(hasRightGravity) {
                x -= this.anchorView.getWidth();
            }

            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // This is half of 48 dp in pixels: at density 2.0 it is 48, giving a 96x96 touch
            // rectangle centred on (x,y).
            int clickSize = (int)(48.0f * this.context.getResources().getDisplayMetrics().density / 2.0f);
            Rect touchBounds = new Rect(x - clickSize, y - clickSize, x + clickSize, y + clickSize);
            popup.epicenterBounds = touchBounds;
        }

        popup.show();
    }
}
