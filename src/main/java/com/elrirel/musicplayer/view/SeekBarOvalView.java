/*
 * Draws a circular seek bar whose ring is filled clockwise from the bottom in proportion to
 * progress over max, and lets the user drag along the ring to seek or, in range mode, drag the A
 * and B markers. Layout fixes the center, ring bounds, marker radius and hit size that drawing and
 * touch handling both read. Touch moves update the player screen held by the listener while the
 * finger is down, and lifting the finger commits the seek through PlaybackQueue. When the drag
 * thumb grows or shrinks, onDraw steps the scale a little per frame and posts the frame callback
 * until the target scale is reached.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import unnamed.FrameUpdater;
import unnamed.SeekListener;
import unnamed.SettingsStore;
import unnamed.MultiHandler;
import unnamed.PlaybackQueue;
import unnamed.ColorUtils;
import unnamed.ThemeColors;
import unnamed.PlayerBaseActivity;
import unnamed.PlayerQueue;

public class SeekBarOvalView extends View {
    public static final int DEFAULT_VALUE = 0;
    public final Choreographer choreographer;
    public final Choreographer.FrameCallback frameCallback;
    /**
     * Hit and label boxes for the A and B markers, refreshed only by updateThumbBounds, which runs
     * from onLayout, setProgress and marker drags, so setStartA, setEndB and setModeAB show on
     * screen only after one of those.
     */
    public final RectF thumbABounds = new RectF();
    public final RectF thumbBBounds = new RectF();
    public final Rect textBounds = new Rect();
    public Paint trackPaint, progressPaint;
    public SeekListener listener;
    public RectF arcBounds;
    public float arcInset;
    /**
     * Ring angle of the previous touch point; touch handling compares each new angle against it to
     * get the direction and size of a move.
     */
    public float lastAngle;
    public long max = 100, startTime, endTime;
    public long progress = DEFAULT_VALUE;
    public boolean dragging;
    public float strokeWidth, progressStrokeWidth;
    /**
     * The drag thumb eases currentScale toward targetScale, which is 2 while the finger is down on
     * the ring and 1 otherwise.
     */
    public float currentScale = 1, targetScale = 1;
    public boolean paused = false;
    public boolean frameRequested = false;
    public boolean useStyledThumb = false;
    public Paint linePaint, thumbPaint, textPaint;
    public boolean rangeMode, touchingStartThumb, touchingEndThumb;
    public double angleA, angleB;
    public float radius, centerX, centerY, thumbHitRadius;

    public SeekBarOvalView(Context context) {
        super(context);
        choreographer = Choreographer.getInstance();
        frameCallback = new FrameUpdater(3, this);
        init(context);
    }

    public SeekBarOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        choreographer = Choreographer.getInstance();
        frameCallback = new FrameUpdater(3, this);
        init(context);
    }

    /**
     * Keeps at least MIN_RANGE, in the same units as max, between the markers by moving the end
     * that is not being dragged: with start 5000 and end 6000, dragging A pushes B to 7000. If
     * both touch flags are set, A wins.
     */
    public final void enforceMinRange() {
        final long MIN_RANGE = 2000;

        if (touchingStartThumb) {
            if (startTime + MIN_RANGE >= endTime) {
                endTime = startTime + MIN_RANGE;
            }
        } else if (touchingEndThumb) {
            if (endTime - MIN_RANGE <= startTime) {
                startTime = endTime - MIN_RANGE;
            }
        }
    }

    /**
     * Returns the touch angle in degrees clockwise from the bottom of the ring, matching how
     * progress is drawn. atan2 in screen coordinates gives 90 straight below the center, so
     * subtracting 90 puts the bottom at 0. A point left of the center gives 180 - 90 = 90, which
     * is a quarter of max.
     */
    public final float angleOf(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - 90;
        if (angle < 0) angle += 360;
        return angle;
    }

    /**
     * Must run before layout or drawing, since those use the paints and arcBounds it creates.
     */
    public final void init(Context context) {
        arcBounds = new RectF();
        int color = ThemeColors.getAccentColor(context);

        useStyledThumb = SettingsStore.getInstance(context).getBoolean("style_seekbar_thumb");

        float baseStroke = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                getResources().getDisplayMetrics()
        );

        // The track is half the base stroke. The progress arc stays as thin as the track with the
        // styled thumb and is twice as thick without it.
        strokeWidth = baseStroke * 0.5F;
        progressStrokeWidth = (useStyledThumb) ? strokeWidth : baseStroke;
        // Inset pulled in from the view edge so the ring and its thumb fit inside the bounds.
        arcInset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                25f,
                getResources().getDisplayMetrics()
        );

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(ColorUtils.withAlpha(color, 200));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(ThemeColors.getSecondaryColor(context));
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(color);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ThemeColors.getTextColor(context));
    }

    /**
     * Maps the touch angle linearly onto 0..max: with max 100, a touch at 90 degrees gives 25.
     * Moves of more than 10 degrees since the last accepted point are dropped, so a jump across
     * the bottom, where the angle wraps from near 360 to near 0, cannot flip progress from end to
     * start.
     */
    public final void updateProgressFromTouch(float touchX, float touchY) {
        float newAngle = angleOf(touchX, touchY);
        // Ignore jumps across the ring
        if (Math.abs(newAngle - lastAngle) > 10) return;

        lastAngle = newAngle;
        // The clamp keeps a rounding edge from leaving 0..max.
        long value = (long) ((newAngle / 360f) * max);
        value = Math.max(0, Math.min(max, value));

        if (progress != value) {
            progress = value;
            if (listener != null) {
                // listener is only used as a MultiHandler whose payload is the player screen; any
                // other SeekListener fails this cast.
                PlayerBaseActivity controller = (PlayerBaseActivity) ((MultiHandler) listener).payload;
                controller.seekPosition = progress;
                controller.updateSeekPosition();
            }
            // Redraws only when the value changed, so repeated touches at the same spot do no
            // work.
            invalidate();
        }
    }

    /**
     * Converts startTime and endTime into canvas angles, with 0 degrees at the right and 90 at the
     * bottom, then places each label on a circle 0.82 of the ring radius. When the markers are 15
     * degrees apart or less, A is turned back and B forward by the shortfall. A span of 5 degrees
     * gives an adjust of 10, so the labels end up 25 degrees apart. The marker angles themselves
     * are stored unadjusted for drawing the ring points.
     */
    public final void updateThumbBounds() {
        angleA = (float) startTime / max * 360f + 90f;
        angleB = (float) endTime / max * 360f + 90f;

        // Keep the A and B labels apart when the markers are close
        double arcSpan = angleB - angleA;
        double adjust = 0;
        if (arcSpan <= 15) adjust = 15 - arcSpan;
        else if (arcSpan > 345) adjust = -15 - arcSpan;

        double radA = Math.toRadians(angleA - adjust);
        float xA = (float) (centerX + radius * Math.cos(radA));
        float yA = (float) (centerY + radius * Math.sin(radA));
        float rA = thumbHitRadius;
        thumbABounds.set(xA - rA, yA - rA, xA + rA, yA + rA);

        double radB = Math.toRadians(angleB + adjust);
        float xB = (float) (centerX + radius * Math.cos(radB));
        float yB = (float) (centerY + radius * Math.sin(radB));
        thumbBBounds.set(xB - rA, yB - rA, xB + rA, yB + rA);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame loop so no callback runs for a view that is no longer on screen, and
        // clears the flag so a later onDraw can post again.
        paused = true;
        choreographer.removeFrameCallback(frameCallback);
        frameRequested = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean needAnimate = false;
        // Each frame moves the scale 8 percent of the remaining gap but at least 0.01, clamped to
        // 1..2. Growing from 1 to 2, the first step goes to 1.08. The clamp makes the last step
        // land on the target, so delta reaches 0 and the loop stops.
        if (!useStyledThumb) {
            float delta = targetScale - currentScale;
            if (delta != 0) {
                float dir = (delta < 0) ? -1 : ((delta > 0) ? +1 : 0);
                float step = Math.max(0.01f, Math.abs(delta * 0.08f));
                currentScale += dir * step;
                currentScale = Math.min(Math.max(currentScale, 1f), 2f);
                float progressWidth = progressStrokeWidth * currentScale;
                progressPaint.setStrokeWidth(progressWidth);
                // At scale 1 the track ends up half the progress width, and at scale 2 it matches
                // it.
                trackPaint.setStrokeWidth(currentScale / 2f * progressWidth);
                needAnimate = true;
            }
        }

        // The full ring is drawn starting at the bottom, where progress 0 sits.
        canvas.drawArc(arcBounds, 90, 360, false, trackPaint);

        float startAngle = 90;
        float sweepAngle = (float) progress / max * 360f;
        // In range mode the filled arc starts at marker A and runs to the current progress instead
        // of from the bottom.
        if (rangeMode) {
            startAngle = (float) angleA;
            sweepAngle = (float) (progress - startTime) / max * 360f;
        }

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);

        // The round thumb shows while the drag animation has grown the scale past 1, or always
        // with the styled thumb outside range mode. Its radius is half the current progress
        // stroke, so it matches the arc thickness.
        if (currentScale > 1 || (useStyledThumb && !rangeMode)) {
            float radiusThumb = (useStyledThumb) ? strokeWidth * 2f : progressPaint.getStrokeWidth() / 2f;
            double radAngle = Math.toRadians((float) progress / max * 360f + 90);
            float cx = (float) (centerX + arcBounds.width() / 2f * Math.cos(radAngle));
            float cy = (float) (centerY + arcBounds.height() / 2f * Math.sin(radAngle));
            canvas.drawOval(cx - radiusThumb, cy - radiusThumb, cx + radiusThumb, cy + radiusThumb, thumbPaint);
        }

        // Each marker draws a dot on the ring at its true angle, a line to its label circle at the
        // adjusted position from updateThumbBounds, and the letter centered in that circle using
        // its measured text bounds.
        if (rangeMode && startTime >= 0 && endTime >= 0) {
            final String SEEK_LABEL = "A";
            double radA = Math.toRadians(angleA);
            float xA = (float) (centerX + arcBounds.width() / 2f * Math.cos(radA));
            float yA = (float) (centerY + arcBounds.height() / 2f * Math.sin(radA));
            textPaint.getTextBounds(SEEK_LABEL, 0, 1, textBounds);
            float tx = thumbABounds.centerX(), ty = thumbABounds.centerY();
            float rotatedStroke = strokeWidth;
            canvas.drawLine(xA, yA, tx, ty, linePaint);
            canvas.drawOval(xA - rotatedStroke, yA - rotatedStroke, xA + rotatedStroke, yA + rotatedStroke, thumbPaint);
            canvas.drawOval(thumbABounds, thumbPaint);
            canvas.drawText(SEEK_LABEL, tx - textBounds.width() / 2f, ty + textBounds.height() / 2f, textPaint);

            final String SEEK_LABEL_B = "B";
            double radB = Math.toRadians(angleB);
            float xB = (float) (centerX + arcBounds.width() / 2f * Math.cos(radB));
            float yB = (float) (centerY + arcBounds.height() / 2f * Math.sin(radB));
            textPaint.getTextBounds(SEEK_LABEL_B, 0, 1, textBounds);
            float tx2 = thumbBBounds.centerX(), ty2 = thumbBBounds.centerY();
            canvas.drawLine(xB, yB, tx2, ty2, linePaint);
            canvas.drawOval(xB - rotatedStroke, yB - rotatedStroke, xB + rotatedStroke, yB + rotatedStroke, thumbPaint);
            canvas.drawOval(thumbBBounds, thumbPaint);
            canvas.drawText(SEEK_LABEL_B, tx2 - textBounds.width() / 2f, ty2 + textBounds.height() / 2f, textPaint);
        }
        // Only one frame callback is posted at a time, guarded by frameRequested. When no scale
        // change is pending, paused is set and nothing new is posted.
        if (needAnimate) {
            paused = false;
            if (!frameRequested) {
                frameRequested = true;
                choreographer.postFrameCallback(frameCallback);
            }
        } else {
            paused = true;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = right - left;
        int h = bottom - top;
        // The ring fits the shorter side. For a 400 px square with a 15 px stroke and a 75 px
        // inset, the radius is 200 + 7.5 - 75 = 132.5, the label circle radius is 108.65,
        // thumbHitRadius is 20 and the label text size is 24.
        float size = Math.min(w, h);

        centerX = w / 2f;
        centerY = h / 2f;

        float radius = size / 2f + strokeWidth / 2f - arcInset;

        arcBounds.set(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );

        this.radius = radius * 0.82F;
        this.thumbHitRadius = size * 0.05f;
        textPaint.setTextSize(thumbHitRadius * 1.2f);

        if (rangeMode) updateThumbBounds();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Seeds lastAngle with the down point so the first move compares against it, and
                // so updateProgressFromTouch below sees no jump.
                lastAngle = angleOf(x, y);

                if (rangeMode) {
                    // A marker is hit when the touch falls inside a square of half-width
                    // thumbHitRadius around its label center. Both flags can be set when the
                    // labels overlap.
                    touchingStartThumb = Math.abs(x - thumbABounds.centerX()) <= thumbHitRadius
                            && Math.abs(y - thumbABounds.centerY()) <= thumbHitRadius;

                    touchingEndThumb = Math.abs(x - thumbBBounds.centerX()) <= thumbHitRadius
                            && Math.abs(y - thumbBBounds.centerY()) <= thumbHitRadius;
                }

                // Touch counts as a drag only when it lands on the ring
                double distance = Math.sqrt(Math.pow(Math.abs(x) - Math.abs(centerX), 2) + Math.pow(Math.abs(y) - Math.abs(centerY), 2));
                // The band around the ring is two progress strokes wide on each side.
                dragging = Math.abs(distance - arcBounds.width() / 2f) <= progressStrokeWidth * 2f;

                if (dragging) {
                    targetScale = 2;
                    updateProgressFromTouch(x, y);
                }

                // Claiming the gesture and blocking parent interception keeps a scrolling parent
                // from taking over mid-drag. Returning false elsewhere means this view gets no
                // further events from that gesture.
                if (touchingStartThumb || touchingEndThumb || dragging) {
                    if (listener != null) ((PlayerBaseActivity) ((MultiHandler) listener).payload).seeking = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchingStartThumb) {
                    float newAngle = angleOf(x, y);
                    float delta = newAngle - lastAngle;

                    // Folds the change into -180..180 so crossing the bottom counts as a small
                    // step: moving from 355 to 5 gives -350, which becomes 10 degrees forward.
                    float normalizedDelta = delta % 360f;
                    if (normalizedDelta < 0) normalizedDelta += 360f;
                    if (normalizedDelta > 180f) normalizedDelta -= 360f;

                    lastAngle = newAngle;
                    long step = (long) ((normalizedDelta / 360f) * max);
                    if (step != 0) {
                        startTime += step;
                        // A stays within 0..max-2000, which leaves room for B.
                        startTime = Math.max(Math.min(startTime, max - 2000), 0);
                        enforceMinRange();
                        updateThumbBounds();
                        // A marker drag seeks playback to that marker and stores both ends in
                        // PlayerQueue.
                        if (listener != null) {
                            PlayerBaseActivity controller = (PlayerBaseActivity) ((MultiHandler) listener).payload;
                            controller.seekPosition = startTime;
                            controller.updateSeekPosition();
                            PlayerQueue queue = PlayerQueue.getInstance(controller.getHostActivity());
                            queue.abStart = startTime;
                            queue.abEnd = endTime;
                        }
                        invalidate();
                        return true;
                    }
                    return true;
                } else if (touchingEndThumb) {
                    float newAngle = angleOf(x, y);
                    float delta = newAngle - lastAngle;

                    float normalizedDelta = delta % 360f;
                    if (normalizedDelta < 0) normalizedDelta += 360f;
                    if (normalizedDelta > 180f) normalizedDelta -= 360f;

                    lastAngle = newAngle;
                    long step = (long) ((normalizedDelta / 360f) * max);
                    if (step != 0) {
                        endTime += step;
                        // B stays within 2000..max, which leaves room for A.
                        endTime = Math.min(Math.max(endTime, 2000), max);
                        enforceMinRange();
                        updateThumbBounds();
                        if (listener != null) {
                            PlayerBaseActivity controller = (PlayerBaseActivity) ((MultiHandler) listener).payload;
                            controller.seekPosition = endTime;
                            controller.updateSeekPosition();
                            PlayerQueue queue = PlayerQueue.getInstance(controller.getHostActivity());
                            queue.abStart = startTime;
                            queue.abEnd = endTime;
                        }
                        invalidate();
                    }
                    return true;
                } else if (dragging) {
                    updateProgressFromTouch(x, y);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a ring drag seeks playback on release. Marker drags and touches that were
                // not claimed just clear the seeking flag.
                if (dragging) {
                    if (listener != null) {
                        PlayerBaseActivity controller = (PlayerBaseActivity) ((MultiHandler) listener).payload;
                        controller.seekPosition = progress;
                        controller.seeking = false;
                        PlaybackQueue.get(controller.getHostActivity()).seekTo(controller.seekPosition);
                    }
                } else {
                    if (listener != null) {
                        PlayerBaseActivity controller = (PlayerBaseActivity) ((MultiHandler) listener).payload;
                        controller.seekPosition = progress;
                        controller.seeking = false;
                    }
                }
                targetScale = 1;
                // All touch flags are cleared so the next down gesture starts fresh, and
                // targetScale 1 makes onDraw shrink the thumb back.
                dragging = touchingStartThumb = touchingEndThumb = false;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setProgress(long value) {
        // Progress pushed from playback is ignored during a drag so it does not fight the finger.
        // A value set then is lost, not queued.
        if (!dragging) {
            progress = value;
            if (rangeMode) updateThumbBounds();
            invalidate();
        }
    }

    public void setOnChangedListener(SeekListener listener) {
        this.listener = listener;
    }

    public void setModeAB(boolean isRangeMode) {
        rangeMode = isRangeMode;
    }

    public void setStartA(long timeMicros) {
        startTime = timeMicros;
    }

    public void setEndB(long timeMicros) {
        this.endTime = timeMicros;
    }
}
