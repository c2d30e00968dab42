/*
 * Draws a record-like hub over the oval artwork from its parent class. After the image is painted,
 * it adds a translucent white disc, a black center and a gray ring, all centered and sized from
 * the shorter side of the view.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class ImageAlbumView extends ImageOvalView {
    /**
     * Reused on every draw so onDraw allocates nothing; its style and color are reset before each
     * circle.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageAlbumView(Context context) {
        super(context);
    }

    public ImageAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);
        float l = Math.min(getWidth(), getHeight());
        // Before layout the size is zero, so nothing extra is drawn.
        if (l <= 0) return;
        float x = getWidth() * 0.5F;
        float y = getHeight() * 0.5F;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xB1FFFFFF);
        c.drawCircle(x, y, l * 0.16f, paint);
        paint.setColor(0xFF000000);
        c.drawCircle(x, y, l * 0.075f, paint);
        paint.setStyle(Paint.Style.STROKE);
        // For a 200 px view the radii are 32 and 15 px and the ring is 3 px wide; the 1 px floor
        // keeps the ring visible on tiny views.
        paint.setStrokeWidth(Math.max(1, l * 0.015f));
        paint.setColor(0xFF7A7A7A);
        c.drawCircle(x, y, l * 0.075f, paint);
    }
}
