/*
 * An image view whose corner radius, set through the inherited setRadius, follows its size on
 * every layout.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicImageView extends ImageRadiusView {
    public ClassicImageView(Context context) {
        super(context);
    }

    public ClassicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A quarter of the smaller side: 200 x 160 bounds give radius 40.
        float radius= Math.min(right - left, bottom - top)*0.25f;
        setRadius(radius);
    }
}
