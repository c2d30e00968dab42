/*
 * Static helper that passes window insets to a view's dispatchApplyWindowInsets and returns the
 * insets it yields.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsDispatcher {
    public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
        int insetsFlags = InsetsConstants.insetsFlags;
        return view.dispatchApplyWindowInsets(windowInsets);
    }
}
