/*
 * Zooms the player pager's pages: the page in the middle is full size, its neighbours shrink to
 * 85% and fade to half as they move off, and are pulled in by the margin so their edges stay in
 * view.
 */
package unnamed;

import android.view.View;

public final class PageTransformerZoom extends BasePageTransformer {
    public static final float MIN_SCALE = 0.85f;
    public static final float MIN_ALPHA = 0.5f;

    public PageTransformerZoom(int marginDp) {
        super(marginDp);
    }

    @Override
    public final void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float margin = sizePx(page) * (1 - scale) / (1 - MIN_SCALE);
        page.setTranslationX(position < 0 ? margin : -margin);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
