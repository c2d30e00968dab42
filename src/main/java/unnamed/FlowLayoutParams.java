/*
 * Layout parameters that add an extraConfig slot to BaseLayoutParams; each constructor only
 * forwards its arguments.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlowLayoutParams extends BaseLayoutParams {
    /**
     * Starts null, since no constructor sets it.
     */
    public ExtraConfig extraConfig;

    public FlowLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public FlowLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public FlowLayoutParams(final ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public FlowLayoutParams(final int width, final int height) {
        super(width, height);
    }
}
