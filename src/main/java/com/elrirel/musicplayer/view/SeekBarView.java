/*
 * Draws a horizontal seek bar as a full-width translucent track with an accent-coloured segment
 * over it, and turns touches into a progress value from 0 to max. Layout caches the width and
 * vertical centre that drawing and touch mapping both read. Drags report to a ProgressListener:
 * start on press, each change, then stop on release or cancel. In right-to-left locales the filled
 * segment grows from the right and touch positions are mirrored to match.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ThemeColors;

import java.util.Locale;

import unnamed.ColorUtils;

import listener.ProgressListener;

public class SeekBarView extends View {
    /**
     * Kept between 0 and max by setProgressFromX; setProgress only caps it at max.
     */
    public long progress;
    public float progressRadius;
    public float thumbRadius;
    public float viewWidth;
    public float centerY;

    public final Paint progressPaint;
    public final Paint thumbPaint;

    public boolean isRtl = true;

    public ProgressListener changeListener;

    public long max = 100;

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics display = getResources().getDisplayMetrics();

        progressRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6,
                display
        );

        thumbRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                13,
                display
        );

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        progressPaint.setColor(ColorUtils.withAlpha(ThemeColors.getForegroundColor(context), 150));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressRadius);

        thumbPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setStrokeWidth(thumbRadius);
        thumbPaint.setColor(ThemeColors.getAccentColor(context));

        // Replaces the field's initial true with the direction of the default locale at
        // construction.
        isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public final void setProgressFromX(float x) {
        // The thumb stroke has round caps that reach half its width past each end, so both ends of
        // the bar are inset by that much to keep the caps inside the view.
        float startX = thumbRadius / 2;
        float progressWidth = (viewWidth - (2 * startX));
        x -= startX;
        // Mirror the touch position for right-to-left layouts
        if (isRtl)
            x = progressWidth - x;
        // Example: width 200 and thumb 20 give startX 10 and track 180, so a touch at x 100 maps
        // to 90 / 180 × 100 = 50; in RTL, 90 mirrors to 90 and also gives 50.
        long newProgress = (int) ((x / progressWidth) * max);
        newProgress = Math.max(0, Math.min(max, newProgress));
        if (newProgress == progress)
            return;
        progress = newProgress;
        if (changeListener != null)
            changeListener.onProgressChanged(Math.min(progress, max - 1));
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float startX = thumbRadius / 2;
        float progressWidth = (viewWidth - (2 * startX));

        canvas.drawLine(startX, centerY, viewWidth - startX, centerY, progressPaint);

        // In RTL the accent segment runs from the right inset leftwards by progressX; otherwise it
        // runs from the left inset rightwards.
        float progressX = ((float) progress / max) * progressWidth;
        float startSeek;
        float stopSeek;
        if (isRtl) {
            startSeek = viewWidth - startX;
            stopSeek = (startX + progressWidth) - progressX;
        } else {
            startSeek = startX + progressX;
            stopSeek = startX;
        }

        canvas.drawLine(stopSeek, centerY, startSeek, centerY, thumbPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Until the first layout both values are 0, so drawing and touch mapping have no width to
        // work with.
        viewWidth = (right - left);
        centerY = (bottom - top) / 2f;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (changeListener != null)
                    changeListener.onStartTrackingTouch(progress);
                setProgressFromX(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFromX(event.getX());
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (changeListener != null)
                    changeListener.onStopTrackingTouch(progress);
                return true;
        }
        return true;
    }

    public void setMax(long max) {
        // The current progress is not re-clamped here; the new range takes effect at the next draw
        // or touch.
        this.max = max;
    }

    public void setOnChangedListener(ProgressListener listener) {
        changeListener = listener;
    }

    public void setProgress(long progress) {
        // Caps at max and redraws without calling the listener.
        progress = Math.min(max, progress);
        this.progress = progress;
        invalidate();
    }

    public void setRadiusProgress(float dp) {
        DisplayMetrics display = getResources().getDisplayMetrics();

        progressRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                display
        );
        // Only the paint changes here; the new width shows on the next redraw.
        progressPaint.setStrokeWidth(progressRadius);
    }

    public void setRadiusThumb(float dp) {
        DisplayMetrics display = getResources().getDisplayMetrics();

        thumbRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                display
        );
        // thumbRadius also sets the end inset used by drawing and touch mapping, so this changes
        // the usable track length.
        thumbPaint.setStrokeWidth(thumbRadius);
    }

}
