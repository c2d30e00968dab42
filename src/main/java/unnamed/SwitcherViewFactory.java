/*
 * Makes the two image views of a player screen's cover ImageSwitcher, each filling the switcher
 * and cropping the cover to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public final class SwitcherViewFactory implements ViewSwitcher.ViewFactory {
    public final Context context;

    public SwitcherViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public final View makeView() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}
