/*
 * Draws a horizontal speed slider of stepCount steps from 0.5X to 2.0X with marks at 0.5X, 1X and
 * 2X, and a round thumb labelled with the current speed. Touch picks a step, turns it into a
 * speed, stores it in PlayerQueue and sends it to the playback queue while the service is running.
 * Releasing the finger hands the final speed to the player screen. setButtonReset must be called
 * before setSpeed or any touch, since both show or hide that button.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.elrirel.musicplayer.service.PlaybackService;

import java.util.Locale;

import unnamed.SpeedListener;
import unnamed.SpeedCommand;
import unnamed.PlaybackQueue;
import unnamed.ThemeColors;
import unnamed.TypedHolder;
import unnamed.PlayerQueue;
import unnamed.PlayerBaseActivity;

public class SeekBarSpeedView extends View {
    public int stepCount = 15;
    public float speed = 1.0f;
    public int stepIndex;
    public Paint linePaint, labelPaint, valuePaint;
    public Rect textBounds;
    public float trackWidth, totalWidth;
    public float sidePadding, thumbDiameter;
    public float centerY;
    public String minLabel, midLabel, maxLabel;
    public SpeedListener listener;
    public View resetButton;

    public SeekBarSpeedView(Context context) {
        super(context);
        init(context);
    }

    public SeekBarSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
        this.thumbDiameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, metrics);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics);
        // The side padding equals the thumb diameter so a thumb at either end stays inside the
        // view.
        this.sidePadding = thumbDiameter;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int color = ThemeColors.getAccentColor(context);

        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        valuePaint.setColor(ThemeColors.getSecondaryColor(context));
        valuePaint.setTextSize(textSize);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(color);
        labelPaint.setTextSize(textSize);

        textBounds = new Rect();
        // Labels follow the default locale, so the decimal separator may differ from a dot.
        minLabel = String.format(Locale.getDefault(), "%.1f", 0.5f) + "X";
        midLabel = String.format(Locale.getDefault(), "%.0f", 1.0f) + "X";
        maxLabel = String.format(Locale.getDefault(), "%.0f", 2.0f) + "X";
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each step is one segment. The lines below leave a one-segment gap on each side of the
        // three marks, which are 2 px round-capped strokes drawn as dots.
        final float segmentWidth = trackWidth / stepCount;

        canvas.drawLine(sidePadding - 1, centerY, sidePadding + 1, centerY, linePaint);

        // The 1X mark sits at step 5
        float midX = sidePadding + (trackWidth / stepCount * 5f);
        canvas.drawLine(sidePadding + segmentWidth, centerY, midX - segmentWidth, centerY, linePaint);

        canvas.drawLine(midX - 1, centerY, midX + 1, centerY, linePaint);

        float maxX = totalWidth - sidePadding;
        canvas.drawLine(midX + segmentWidth, centerY, maxX - segmentWidth, centerY, linePaint);

        canvas.drawLine(maxX - 1, centerY, maxX + 1, centerY, linePaint);

        labelPaint.getTextBounds(minLabel, 0, minLabel.length(), textBounds);
        // The end labels are centered on their marks but clamped so they never start left of 0 or
        // run past the right edge.
        float xMin = Math.max(sidePadding - textBounds.centerX(), 0);
        canvas.drawText(minLabel, xMin, centerY + textBounds.height() + sidePadding, labelPaint);

        labelPaint.getTextBounds(midLabel, 0, midLabel.length(), textBounds);
        canvas.drawText(midLabel, midX - textBounds.centerX(), centerY + textBounds.height() + sidePadding, labelPaint);

        labelPaint.getTextBounds(maxLabel, 0, maxLabel.length(), textBounds);
        float xMax = Math.min(maxX - textBounds.centerX(), totalWidth - textBounds.width());
        canvas.drawText(maxLabel, xMax, centerY + textBounds.height() + sidePadding, labelPaint);

        // The thumb sits at the same fraction of the track as stepIndex is of stepCount. With 15
        // steps, step 5 is a third of the way along.
        float cx = sidePadding + (float) stepIndex / stepCount * trackWidth;
        float radius = thumbDiameter / 2;
        canvas.drawOval(cx - radius, centerY - radius, cx + radius, centerY + radius, valuePaint);

        // 1 and 2 print without a decimal to match the end labels, and every other speed prints
        // with one decimal.
        String valueText = speed == 1.0f || speed == 2.0f
                ? String.format(Locale.getDefault(), "%.0f", speed) + "X"
                : String.format(Locale.getDefault(), "%.1f", speed) + "X";
        valuePaint.getTextBounds(valueText, 0, valueText.length(), textBounds);

        float rawX = cx - textBounds.centerX();
        float minValueX = 0f;
        // The value text above the thumb is kept fully inside the view even when the thumb is at
        // an end.
        float maxValueX = totalWidth - textBounds.width();
        float xValue = Math.max(minValueX, Math.min(rawX, maxValueX));
        canvas.drawText(valueText, xValue, centerY - sidePadding * 1.5f, valuePaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        this.totalWidth = right - left;
        this.centerY = (bottom - top) / 2f;
        this.trackWidth = totalWidth - sidePadding * 2f;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // The touch position is turned into a step by truncation and clamped to
                // 0..stepCount. With sidePadding 54 and trackWidth 300, x = 174 gives ratio 0.4,
                // step 6 and speed 1.1.
                float ratio = (x - sidePadding) / trackWidth;
                int newStep = Math.max(0, Math.min(stepCount, (int) (ratio * stepCount)));

                if (newStep != stepIndex) {
                    stepIndex = newStep;
                    // With 15 steps each step adds 0.1X, running from 0.5X at step 0 to 2.0X at
                    // the last step. Step 5 is forced to exactly 1 so the float result compares
                    // equal to 1 for the reset button and the label.
                    speed = (float) stepIndex / stepCount * 1.5f + 0.5f;
                    if (stepIndex == 5)
                        speed = 1f;
                    // The reset button is visible only when the speed differs from normal.
                    if (speed != 1f)
                        resetButton.setVisibility(VISIBLE);
                    else
                        resetButton.setVisibility(INVISIBLE);

                    if (listener != null) {
                        // listener is only used as a TypedHolder whose target is a
                        // PlayerBaseActivity.
                        PlayerBaseActivity activity = (PlayerBaseActivity) ((TypedHolder) listener).target;
                        PlayerQueue settings = PlayerQueue.getInstance(activity);
                        if (settings.playing) {
                            // Save the position reached at the old speed
                            long currentTime = System.currentTimeMillis();
                            long position = settings.getCurrentPosition();
                            settings.lastUpdateTime = currentTime;
                            settings.lastPosition = position;
                        }
                        settings.playbackSpeed = speed;
                        PlaybackQueue queue = PlaybackQueue.get(activity);
                        // The speed is always stored, but a speed command is posted only while the
                        // playback service is running.
                        if (PlaybackService.isRunning) {
                            queue.post(new SpeedCommand(queue, speed));
                        }
                    }

                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    ((PlayerBaseActivity) ((TypedHolder) listener).target).setPlaybackSpeed(speed);
                break;
        }
        // Returning true for every action keeps the whole gesture in this view, so the up event is
        // delivered.
        return true;
    }

    public void setMax(int count) {
        stepCount = count;
    }

    public void setSpeed(float value) {
        speed = value;
        // The inverse of the touch mapping. The small bias stops float error from truncating one
        // step low: 1.1 gives about 5.9999, which becomes 6.
        stepIndex = (int) ((value - 0.5f) / 1.5f * stepCount + 1e-4f);
        if (speed != 1f)
            resetButton.setVisibility(VISIBLE);
        else
            resetButton.setVisibility(INVISIBLE);

        invalidate();
    }

    public void setOnChangedListener(SpeedListener listener) {
        this.listener = listener;
    }

    public void setButtonReset(View resetButton) {
        this.resetButton = resetButton;
    }
}
