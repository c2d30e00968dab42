/*
 * Draws three vertical round-capped bars centred in the view and gives them random heights while
 * animating. setState records the requested visibility and animating flags, and updateAnimation
 * decides what happens next. It is called from setState, layout, attach and visibility callbacks.
 * When canAnimate holds and no frame is pending, it picks new heights and posts frameTask after
 * 200 ms; otherwise it removes the post and clears running. onLayout derives maxHeight, spacing
 * and the centre from the size, and onDraw draws the bars from these fields.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;

import unnamed.ThemeColors;
import unnamed.TaggedTaskRunner;

public class WaveMusicView extends View {
    public final Paint paint = new Paint();
    public final TaggedTaskRunner frameTask = new TaggedTaskRunner(0, this);

    /**
     * running records whether frameTask was posted; visible and animating hold what setState last
     * asked for.
     */
    public boolean running, animating, visible = false;
    public float strokeWidth, spacing;
    /**
     * Heights are half-lengths in pixels: each bar spans centerY plus or minus its height, so 2
     * draws a short stub.
     */
    public int centerY, centerX, leftHeight = 2, midHeight = 2, rightHeight = 2, maxHeight;
    public Random random;

    public WaveMusicView(Context context) {
        super(context);
        init(context);
    }

    public WaveMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // 8 dp is converted to pixels with the display density, for example 24 px at density 3.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ThemeColors.getAccentColor(context));

        random = new Random();
    }

    public final void setState(boolean visible, boolean animating) {
        // changed is worked out before the fields are overwritten, because it decides whether to
        // invalidate.
        boolean changed = this.visible != visible || this.animating != animating;

        this.visible = visible;
        this.animating = animating;

        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        setVisibility(visible ? VISIBLE : GONE);

        if (!animating) {
            rightHeight = 2;
            midHeight = 2;
            leftHeight = 2;
        }

        updateAnimation();

        if (changed) invalidate();
    }

    public final boolean canAnimate() {
        // maxHeight must be positive because Random.nextInt throws on a bound of 0 or less, and it
        // stays 0 until layout.
        return visible && animating && maxHeight > 0 && isAttachedToWindow() && isShown() && getWindowVisibility() == VISIBLE;
    }

    // Picks new bar heights and schedules the next frame, or stops the animation when it cannot run.
    public final void updateAnimation() {
        if (canAnimate()) {
            // While a frame is pending, nothing changes, so a second post is never queued.
            if (!running) {
                // nextInt(maxHeight) returns 0 to maxHeight - 1.
                leftHeight = random.nextInt(maxHeight);
                midHeight = random.nextInt(maxHeight);
                rightHeight = random.nextInt(maxHeight);

                invalidate();

                // running takes postDelayed's result, which is false if the runnable could not be
                // queued.
                if (!running && canAnimate()) running = postDelayed(frameTask, 200);
            }
            return;
        }

        // Removing the pending post stops frames while the view cannot show them.
        if (frameTask != null) removeCallbacks(frameTask);
        running = false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // running is cleared so a later attach can start the animation again.
        if (frameTask != null) removeCallbacks(frameTask);
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!visible || maxHeight <= 0) return;

        // Side bars sit one stroke width plus spacing from the centre: with stroke 24 and width
        // 100, spacing is 2 and the left bar is at centerX - 26.
        float left = centerX - strokeWidth - spacing;
        float right = centerX + strokeWidth + spacing;

        canvas.drawLine(left, centerY - leftHeight, left, centerY + leftHeight, paint);
        canvas.drawLine(centerX, centerY - midHeight, centerX, centerY + midHeight, paint);
        canvas.drawLine(right, centerY - rightHeight, right, centerY + rightHeight, paint);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int width = r - l, height = b - t;

        // Example: height 100 gives maxHeight 20, so bars reach up to 40 px plus their round caps.
        maxHeight = (int) (height * 0.20);
        spacing = width * 0.02f;
        centerY = height / 2;
        centerX = width / 2;

        // Existing heights are clamped so bars still fit after the view shrinks.
        leftHeight = Math.min(leftHeight, maxHeight);
        midHeight = Math.min(midHeight, maxHeight);
        rightHeight = Math.min(rightHeight, maxHeight);

        // Layout can make canAnimate true by giving maxHeight a value.
        updateAnimation();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes to this view or an ancestor start or stop the animation through
        // canAnimate.
        updateAnimation();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateAnimation();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
