/*
 * Image view that shows an LED dot-matrix overlay inside a rounded frame. The constructor reads
 * alpha, color and dot size from layout attributes and prepares the frame paint. onLayout derives
 * the grid from the view size. When the size changes, it builds a bitmap filled with the dot color
 * with rounded cells cleared to transparency, or reuses one from ImageCache. It also sizes the
 * frame from the shorter side, and onDraw strokes that frame around the whole view.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import np.NPFog;

import unnamed.ColorUtils;
import unnamed.ImageCache;
import unnamed.StringUtils;
import unnamed.StyleableAttrs;

public class LedView extends AppCompatImageView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int dotColor, alpha;
    /**
     * Cell height in pixels, converted from the dp attribute; each cell is twice as wide.
     */
    public final float dotSize;
    public int width, height, rows, columns;
    public float cornerRadius, gap;

    public LedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color;
        float size;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.led, 0, 0);
        try {
            // Index 1 is a color resource id, index 0 an alpha defaulting to 50, and index 2 a
            // size in dp defaulting to 2.
            color = a.getResourceId(1, 0);
            alpha = a.getInteger(0, 50);
            size = a.getFloat(2, 2);
        } finally {
            a.recycle();
        }
        dotSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size,
                context.getResources().getDisplayMetrics()
        );
        dotColor = ColorUtils.withAlpha(context.getColor(color), alpha);
        paint.setColor(context.getColor(NPFog.d(2126623425)));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);

        // The stroke is centered on the view edge, so half its width lies outside the bounds;
        // before the first layout, width, height and radius are 0.
        c.drawRoundRect(
                0,
                0,
                width,
                height,
                cornerRadius,
                cornerRadius,
                paint
        );
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        // Zero-size passes are skipped, so no empty bitmap is created.
        if (w == 0 || h == 0) return;
        gap = dotSize / 3;
        // Example: a 2 dp dot at density 3 is 6 px with a 2 px gap, so a 700x400 view gets 700/14
        // + 2 = 52 columns and 400/8 + 2 = 52 rows; the two extra cells make the grid extend past
        // the view size.
        columns = (int) ((float) w / (dotSize * 2 + gap)) + 2;
        rows = (int) ((float) h / (gap + dotSize)) + 2;
        // The bitmap is rebuilt only when the size changes, while stroke width and radius below
        // are recomputed on every layout.
        if (width != w || height != h) {
            width = w;
            height = h;
            // The key is built from width and height, so views of the same size share one cached
            // bitmap.
            String key = StringUtils.concat("dot_pixel_", w, h, "_");
            Bitmap map = ImageCache.instance.getByKey(key);
            if (map == null) {
                // Fill with the dot color and punch out a grid of rounded cells.
                map = Bitmap.createBitmap(
                        (int) ((float) w * 0.7f),
                        (int) ((float) h * 0.7f),
                        Bitmap.Config.ARGB_8888
                );
                // The new bitmap is 70% of the view in each direction, 490x280 in the example
                // above, so part of the computed grid falls outside it.
                int color = ColorUtils.withAlpha(dotColor, alpha);
                map.eraseColor(color);
                Canvas c = new Canvas(map);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(0xFF000000);
                // CLEAR erases the covered pixels, leaving transparent cells separated by lines of
                // the dot color that are gap pixels wide.
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                float rd = dotSize / 3;
                for (int i = 0; i < columns; i++) {
                    for (int j = 0; j < rows; j++) {
                        // Cell i, j starts at i times (2*dotSize + gap) across and j times
                        // (dotSize + gap) down, which is steps of 14 and 8 px for 6 px dots.
                        float l = i * (2 * dotSize) + i * gap;
                        float t = j * dotSize + j * gap;
                        float r = l + 2 * dotSize;
                        float b = t + dotSize;
                        c.drawRoundRect(l, t, r, b, rd, rd, p);
                    }
                }
                ImageCache.instance.put(map, key);
            }
            setImageBitmap(map);
        }
        float divide = Math.min(w, h);
        // For a shorter side of 400 px, the frame is 28 px wide with a 100 px corner radius.
        paint.setStrokeWidth(0.07f * divide);
        cornerRadius = 0.25f * divide;
    }
}
