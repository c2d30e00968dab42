/*
 * Slides the player pager's pages: a page moving off lags behind by the offset and fades, so the
 * next page slides over it.
 */
package unnamed;

import android.view.View;

public final class PageTransformerSlide extends BasePageTransformer {
    public PageTransformerSlide(int offsetDp) {
        super(offsetDp);
    }

    @Override
    public final void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1 - Math.abs(position) / 2);
        page.setTranslationX(-position * sizePx(page));
    }
}
