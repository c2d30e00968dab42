/*
 * Base of the player pager's page transformers. size is the transformer's measure in dp (the
 * zoom's page margin, the slide's page offset), turned into pixels once the page is known.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public abstract class BasePageTransformer implements ViewPager2.PageTransformer {
    public final int size;

    public BasePageTransformer(int size) {
        this.size = size;
    }

    public final float sizePx(View page) {
        return size * page.getResources().getDisplayMetrics().density;
    }
}
