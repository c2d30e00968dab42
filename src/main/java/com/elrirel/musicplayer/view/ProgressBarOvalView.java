/*
 * Circular progress ring. draw strokes an arc that starts at 90 degrees with a sweep of progress
 * over max times 360. The arc is inset by half the 2dp stroke, so the line stays inside the size
 * cached in onLayout.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.ThemeColors;

public class ProgressBarOvalView extends View {

    public Paint paint;
    public long maxValue;
    public long progressValue;
    public float strokeWidth;
    public float viewWidth;
    public float viewHeight;

    public ProgressBarOvalView(Context context) {
        super(context);
        initPaint(context);
    }

    public ProgressBarOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ThemeColors.getAccentColor(context));
        paint.setStyle(Paint.Style.STROKE);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // Example: progress 30000 of max 120000 gives ratio 0.25 and a 90-degree sweep.
        float ratio = (float) progressValue / maxValue;
        float sweep = 360 * ratio;
        float halfStrokeWidth = strokeWidth / 2;
        canvas.drawArc(halfStrokeWidth, halfStrokeWidth,
                viewWidth - halfStrokeWidth, viewHeight - halfStrokeWidth, 90, sweep, false, paint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is cached for draw and is zero before the first layout.
        viewWidth = right - left;
        viewHeight = bottom - top;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Does not invalidate; a new max shows at the next redraw, such as the one setProgress
     * requests.
     */
    public void setMax(long max) {
        maxValue = max;
    }

    public void setProgress(long progress) {
        progressValue = progress;
        invalidate();
    }
}
