/*
 * Layout change listener whose behavior is chosen by kind. Kind 0 realigns a search view's
 * suggestion dropdown to its anchor view. Any other kind copies the view's screen x position and
 * visible display frame into a window positioner.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.elrirel.musicplayer.R;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                final var searchView = (SearchView) target;
                AutoCompleteTextView textView = searchView.p;
                View anchor = searchView.x;
                // extraWidth stays 0 unless searchView.M is true; an anchor of width 0 or 1 leaves
                // the dropdown untouched.
                int extraWidth = 0;
                // aligns the suggestion dropdown with the anchor view
                if (anchor.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.r.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean layoutSupported = LayoutDirectionUtils.supported;
                    // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
                    boolean rtl = searchView.getLayoutDirection() == 1;
                    // When searchView.M is true, the icon width plus the text left padding widen
                    // the dropdown and shift it further left.
                    if (searchView.M) {
                        int iconWidth = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width);
                        extraWidth = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
                                + iconWidth;
                    }
                    textView.getDropDownBackground().getPadding(rect);
                    int paddingStart = rect.left;
                    // In left-to-right layouts the offset is searchView.r's left padding minus the
                    // background padding and icon space. For example, padding 16, background left
                    // 8 and extra 40 give 16 - 48 = -32. In right-to-left layouts only the
                    // background padding is undone.
                    textView.setDropDownHorizontalOffset(rtl ? -paddingStart : paddingLeft - (paddingStart + extraWidth));
                    // For example, anchor 300, background paddings 8 and 8, extra 40 and left
                    // padding 16 give 300 + 8 + 8 + 40 - 16 = 340.
                    textView.setDropDownWidth(anchor.getWidth() + rect.left + rect.right + extraWidth - paddingLeft);
                }
                return;
            }
            default:
                var input = (WindowPositioner) target;
                var loc = new int[2];
                // Only the x coordinate is kept. The visible frame is written into the
                // positioner's existing Rect, so that Rect must be non-null.
                view.getLocationOnScreen(loc);
                input.screenX = loc[0];
                view.getWindowVisibleDisplayFrame(input.visibleFrame);
        }
    }
}
