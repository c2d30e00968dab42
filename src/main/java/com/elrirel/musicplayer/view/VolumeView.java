/*
 * Draws a circular volume knob and turns drag gestures into an integer volume step. The knob has a
 * 270 degree track arc, a round thumb, a progress arc and a small rotating indicator bar.
 * onSizeChanged stores the size and calls updateLayout, which computes the stroke widths and the
 * arc, thumb and indicator rectangles; onDraw only renders from those fields. A drag turns the
 * finger's angle around the centre into a change of sweepAngle, which is clamped to 0..270 and
 * mapped to a progress of 0..max. When the step changes, the progress colour is recomputed and the
 * listener is told; lifting the finger reports the final step. setProgress works the other way and
 * derives sweepAngle from progress.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.VolumeListener;
import unnamed.ColorUtils;
import unnamed.ThemeColors;

public class VolumeView extends View {
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();
    public final RectF thumbRect = new RectF();
    public final RectF indicatorRect = new RectF();

    /**
     * progress is the step shown, from 0 to max; during a drag it is derived from sweepAngle, not
     * the other way round.
     */
    public int progress = 0, max = 10;
    public int thumbColor, progressColor, borderColor, accentColor, warnColor;
    /**
     * strokeRatio is the stroke width as a fraction of the view's smaller side.
     */
    public float sweepAngle, lastAngle, viewWidth, viewHeight, centerX, centerY, thumbRadius, strokeRatio = 0.05f;
    public boolean dragging, hasBorder;
    public VolumeListener listener;

    public VolumeView(Context context) {
        super(context);
        loadColors(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors(context);
    }

    /**
     * The colour setters only store fields; they reach the paints when applyColors runs.
     */
    public final void loadColors(Context context) {
        thumbColor = ThemeColors.getBaseColor(context);
        progressColor = ColorUtils.applyAlpha(thumbColor, 60);
        accentColor = ThemeColors.getAccentColor(context);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint.setStyle(Paint.Style.FILL);

        borderPaint.setStyle(Paint.Style.STROKE);

        applyColors();
    }

    public final void applyColors() {
        thumbPaint.setColor(thumbColor);
        trackPaint.setColor(progressColor);
        progressPaint.setColor(accentColor);
        dotPaint.setColor(accentColor);
        borderPaint.setColor(borderColor);
        // warnColor is reset to red each time applyColors runs.
        warnColor = Color.RED;
        updateProgressColor();
    }

    // Blends the progress color towards the warning color above 40% volume.
    public final void updateProgressColor() {
        // Example: progress 7 of max 10 gives ratio 0.7 and intensity (0.7 - 0.4) / 0.6 = 0.5; at
        // 10 it is 1; at 4 or below it is 0.
        float ratio = progress / (float) max;
        float warnThreshold = 0.4f, intensity = ratio < warnThreshold ? 0f : (ratio - warnThreshold) / (1f - warnThreshold);
        progressPaint.setColor(ColorUtils.blend(accentColor, intensity, warnColor));
    }

    public final void updateLayout() {
        // Sizes stay 0 until onSizeChanged, so nothing is laid out before then.
        if (viewWidth == 0f || viewHeight == 0f) return;

        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        // The stroke is subtracted twice so the arc stroke, centred on arcRect's edge, stays
        // inside the view. Example: 200x300 gives size 200, stroke 10 and arcSize 180.
        float size = Math.min(viewWidth, viewHeight), stroke = size * strokeRatio, arcSize = size - stroke - stroke;
        float left = centerX - arcSize / 2f, top = centerY - arcSize / 2f;

        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        borderPaint.setStrokeWidth(stroke);

        arcRect.set(left, top, left + arcSize, top + arcSize);

        // The thumb shrinks by two strokes, or four with a border, so it sits inside the ring:
        // with arcSize 180 and stroke 10 it is 160, or 140.
        float gap = hasBorder ? 4f : 2f, thumbSize = arcSize - stroke * gap;
        thumbRect.set(centerX - thumbSize / 2f, centerY - thumbSize / 2f, centerX - thumbSize / 2f + thumbSize, centerY - thumbSize / 2f + thumbSize);

        thumbRadius = thumbSize * 0.03f;
        // The indicator is a vertical bar near the thumb's top edge, so unrotated it points
        // straight up; thumbRadius is its half-width and corner radius.
        indicatorRect.set(centerX - thumbRadius, thumbRect.top + stroke, centerX + thumbRadius, thumbRect.top + stroke + thumbSize * 0.20f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth == 0f || viewHeight == 0f) return;

        // The track is a 270 degree arc starting at 135 degrees.
        canvas.drawArc(arcRect, 135f, 270f, false, trackPaint);
        canvas.drawOval(thumbRect, thumbPaint);

        if (hasBorder) canvas.drawOval(thumbRect, borderPaint);

        canvas.drawArc(arcRect, 135f, sweepAngle, false, progressPaint);

        canvas.save();
        // Up is 270 degrees, so rotating by sweepAngle - 135 puts the indicator at 135 +
        // sweepAngle, the end of the progress arc: 0 gives 135 and 270 gives 45.
        canvas.rotate(sweepAngle - 135f, centerX, centerY);
        float r = thumbRadius;
        canvas.drawRoundRect(indicatorRect, r, r, dotPaint);
        canvas.restore();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Returning false lets the event go to other handlers.
        if (!isClickable()) return false;

        float dx = e.getX() - centerX, dy = e.getY() - centerY;
        // atan2 gives (-180, 180], and because y grows downward the angle is clockwise, as on the
        // canvas.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start angle is recorded, so turning is relative and the knob never
                // jumps to the touch point.
                dragging = true;
                lastAngle = angle;
                return true;

            case MotionEvent.ACTION_MOVE:
                // Normalize the angle change to the range (-180, 180].
                float delta = (angle - lastAngle) % 360f;
                // Java's % keeps the sign of the dividend. Example: going from 170 to -170 gives
                // -340, then 20, so the step counts as +20 and not -340.
                if (delta < 0f) delta += 360f;
                if (delta > 180f) delta -= 360f;

                // Turning past either end is dropped rather than stored, so turning back works at
                // once.
                sweepAngle = Math.max(0f, Math.min(270f, sweepAngle + delta));

                float p = sweepAngle / 270f;

                // Truncation means a step is reached only once the arc gets to it. The 1e-4 offset
                // keeps a float result such as 6.99999 from dropping to 6.
                int np = Math.max(0, Math.min((int) (p * max + 1e-4f), max));

                // The listener fires only when the step changes, not on every move.
                if (np != progress) {
                    progress = np;
                    updateProgressColor();
                    if (listener != null) listener.onVolumeChanged(progress);
                }

                lastAngle = angle;
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) listener.onVolumeChangeFinished(progress);
                return true;
        }
        return true;
    }

    public void setColorAccent(int c) {
        accentColor = c;
    }

    public void setColorBorder(int c) {
        borderColor = c;
    }

    public void setColorProgress(int c) {
        progressColor = c;
    }

    public void setColorThumb(int c) {
        thumbColor = c;
    }

    /**
     * Only stores the step count; progress and sweepAngle keep their values until the next
     * setProgress or drag.
     */
    public void setMax(int m) {
        max = m;
    }

    public void setOnListener(VolumeListener l) {
        listener = l;
    }

    public void setProgress(int p) {
        progress = p;
        // Example: 5 of max 10 gives 135 degrees, half the track.
        sweepAngle = 270f * (p / (float) max);
        updateProgressColor();
        invalidate();
    }

    public void setRatioStrokeProgress(float r) {
        strokeRatio = r;
        // updateLayout does nothing until the size is known, so a ratio set earlier is applied on
        // the first onSizeChanged.
        updateLayout();
    }
}
