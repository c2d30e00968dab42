/*
 * Checks the corner radii that BorderImageView sets during layout, both on itself and on a
 * CardView child, for a box 200 wide and 100 tall.
 */
package com.elrirel.musicplayer.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import org.robolectric.RuntimeEnvironment;

import com.elrirel.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BorderImageViewTest {
    @Test
    public void layoutRoundsItselfAndCardChildrenByTheShorterSide() {
        // The views are built under the app theme, so their styled attributes resolve as they
        // would in the app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        BorderImageView border = new BorderImageView(context, null);
        CardView child = new CardView(context);
        border.addView(child);
        border.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        border.layout(0, 0, 200, 100);
        // The test expects 25 for a 100-pixel shorter side, a quarter of it; the child is expected
        // to get 23, which is two less.
        assertEquals(25f, border.getRadius(), 0.01f);
        assertEquals(23f, child.getRadius(), 0.01f);
    }
}
