/*
 * Rounds this card's corners to a quarter of its shorter side on each layout pass, and gives
 * direct child cards a slightly smaller radius so their curve sits inside the outer one.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public class BorderImageView extends CardView {
    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Example: a 200 by 120 view gives an outer radius of 30 and child cards 27.6.
        float r = Math.min(right - left, bottom - top);
        setRadius(0.25f * r);

        int size = getChildCount();

        for (int i = 0; i < size; i++) {
            View childView = getChildAt(i);
            if (childView instanceof CardView) {
                ((CardView) childView).setRadius(0.23f * r);
            }
        }
    }
}
