/*
 * Draws one of three animated effects inside a rounded border: rising drops (type 0), expanding
 * rings (type 1), or a wave fill whose height follows the playback position (type 2); type 3 draws
 * only the border. Fill colours come from four colours sampled from the bitmap given to setBitmap,
 * or the theme accent, and fixedColor replaces them while tintAlpha is above zero. amplitude
 * scales the alpha of every effect, and at zero only the border is drawn. Frame posting is gated
 * by shouldDraw: scheduleFrame posts frameRunnable at most once, using the scheduled flag, and
 * stopAnimation removes it and resets the timing. Attach, size and visibility callbacks and the
 * setters restart frames through these two methods.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import np.NPFog;

import unnamed.SettingsStore;
import unnamed.ThemeColors;
import unnamed.TaggedTaskRunner;
import unnamed.PlayerQueue;

public class WaveView extends View {
    public final TaggedTaskRunner frameRunnable = new TaggedTaskRunner(1, this);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();
    public final Random random = new Random();
    public final Rect dotRect = new Rect(), waveRect = new Rect();

    public final PlayerQueue player;
    /**
     * Four fill colours, picked by index modulo 4.
     */
    public final int[] colors = new int[4];
    public final int fixedColor;
    public int colorIndex, direction, waveType;
    /**
     * paused starts true, so shouldDraw is false until it is cleared.
     */
    public boolean attached, paused = true, playing, scheduled;
    public double phase;
    /**
     * targetTime uses System.nanoTime units; 0 means the next frame is posted at once.
     */
    public long targetTime, startTime, duration;
    public float amplitude, playProgress, pulse, level, tintAlpha, boost, spread, cornerRadius, inset;
    public Bitmap bitmap;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = PlayerQueue.getInstance(context);
        // The effect type comes from the "type_wave" setting.
        waveType = SettingsStore.getInstance(context).getInt("type_wave");
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ThemeColors.getBaseColor(context));
        fixedColor = context.getColor(NPFog.d(2126623333));

        int accent = ThemeColors.getAccentColor(getContext());

        for (int i = 0; i < colors.length; i++) colors[i] = accent;
    }

    public final boolean shouldDraw() {
        // Effects need a real size, and frames stay scheduled while amplitude is above zero even
        // when playing is false.
        return attached && !paused && isShown() && getWindowVisibility() == VISIBLE && getWidth() > 0 && getHeight() > 0 && waveType != 3 && (playing || amplitude > 0f);
    }

    public final void stopAnimation() {
        removeCallbacks(frameRunnable);
        scheduled = false;
        // Zeroing the times makes the next scheduleFrame post with no delay.
        startTime = targetTime = 0L;
    }

    public final void scheduleFrame() {
        // scheduled blocks double posting; among the methods here only stopAnimation clears it.
        if (scheduled || !shouldDraw()) return;
        scheduled = true;
        // The delay in nanoseconds is turned into milliseconds: a target 16,000,000 ns ahead gives
        // 16 ms.
        long delay = targetTime == 0L ? 0L : targetTime - System.nanoTime();
        if (delay <= 0L) postOnAnimation(frameRunnable);
        else postOnAnimationDelayed(frameRunnable, delay / 1_000_000L);
    }

    public final void applyBarColor(int index, float alpha) {
        int color = tintAlpha > 0f ? fixedColor : colors[index % colors.length];
        fillPaint.setColor(color);
        // Alpha is factor times amplitude times the colour's own alpha, clamped to 0..255: an
        // opaque colour with factor 0.5 and amplitude 0.8 gives 102.
        fillPaint.setAlpha(Math.max(0, Math.min(255, (int) (alpha * amplitude * Color.alpha(color)))));
    }

    public final void updateProgress() {
        // A duration of 0 gives 0 and avoids dividing by zero. Example: position 30000 of 120000
        // gives 0.25.
        playProgress = duration > 0L ? Math.max(0f, Math.min(1f, player.getCurrentPosition() / (float) duration)) : 0f;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attached is set before scheduling because shouldDraw checks it.
        attached = true;
        scheduleFrame();
    }

    @Override
    public final void onDetachedFromWindow() {
        // attached is cleared first so shouldDraw fails and nothing is posted again.
        attached = false;
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With amplitude 0 only the border below is drawn.
        if (amplitude > 0f) {
            switch (waveType) {
                case 1:
                    // Expanding rings from an edge or an inner point.
                    if (pulse != 0f && getLocalVisibleRect(dotRect)) {
                        // The ring centre defaults to the spread fraction along both axes;
                        // direction 0 to 3 moves it onto the left, right, top or bottom edge, and
                        // other values keep the inner point.
                        float centerX = dotRect.left + dotRect.width() * spread, centerY = dotRect.top + dotRect.height() * spread;

                        switch (direction) {
                            case 0:
                                centerX = dotRect.left;
                                break;
                            case 1:
                                centerX = dotRect.right;
                                break;
                            case 2:
                                centerY = dotRect.top;
                                break;
                            case 3:
                                centerY = dotRect.bottom;
                                break;
                        }
                        // Ring radius grows to 0.65 times the visible area's smaller side.
                        float maxRadius = Math.min(dotRect.width(), dotRect.height());

                        fillPaint.setStyle(Paint.Style.STROKE);

                        for (int ring = 0; ring < 3; ring++) {
                            // Rings trail each other by 0.45 of level. With level 1.5 their
                            // progress is 0.5, 0.35 and 0.2; only values strictly between 0 and 1
                            // are drawn.
                            float progress = (level - ring * 0.45f) / 3f;
                            if (progress <= 0f || progress >= 1f) continue;
                            // Alpha rises over the first eighth of progress, then falls linearly:
                            // at 0.5 it is 0.5.
                            float alpha = Math.min(1f, 8f * progress) * (1f - progress);
                            applyBarColor(colorIndex, 0.42f * alpha);
                            canvas.drawCircle(centerX, centerY, maxRadius * 0.65f * progress, fillPaint);
                        }
                        // The style goes back to FILL because the other effects draw filled shapes
                        // with this paint.
                        fillPaint.setStyle(Paint.Style.FILL);
                    }
                    break;
                case 0: {
                    // Rising drops.
                    int width = getWidth(), height = getHeight();
                    float minSize = Math.min(width, height);
                    int drops = boost > 0f ? 16 : 10;

                    for (int i = 0; i < drops; i++) {
                        // Each drop cycles at its own rate, phase divided by 4 to 8, and starts
                        // offset by i times 0.173, so the drops are out of step. Progress 0 to 1
                        // moves a drop from the bottom to the top.
                        float progress = (float) ((phase / (4.0 + i % 5) + i * 0.173) % 1.0);
                        // Fractional parts of i times 0.618034 scatter the drops across the width
                        // inside the insets, and the sine adds a sway of up to 2.5% of the smaller
                        // side.
                        float x = (float) Math.sin(phase * 1.3f + i) * minSize * 0.025f + (i * 0.618034f % 1f * (width - inset * 2f) + inset);
                        // Radius is 1.4% to 3.8% of the smaller side, by i % 4; alpha fades in and
                        // out over the first and last sixth of the rise.
                        float radius = minSize * (0.014f + (i % 4) * 0.008f), alpha = Math.min(1f, 6f * Math.min(progress, 1f - progress));
                        applyBarColor(i, 0.65f * alpha);
                        canvas.drawCircle(x, height - progress * height, radius, fillPaint);
                    }
                    break;
                }
                case 2:
                    // Wave fill whose level follows the playback position.
                    if (getLocalVisibleRect(waveRect)) {
                        // Fill height follows playProgress: a height of 200 at progress 0.25 puts
                        // the top 50 px above the bottom.
                        float progress = playProgress, left = waveRect.left, width = waveRect.width(), height = waveRect.height();
                        float bottom = waveRect.bottom, top = bottom - height * progress;
                        // The bend is at most 12% of the height and shrinks to 0 near empty or
                        // full, so the curve stays inside the rectangle.
                        float bend = height * Math.min(0.12f, Math.min(progress, 1f - progress));
                        for (int i = 0; i < 2; i++) {
                            // The two layers are 2 radians out of phase, and the second sits 0.35
                            // bends lower.
                            float shift = (float) Math.sin(phase * 0.9f + i * 2.0) * bend, y = top + i * bend * 0.35f;
                            // rewind clears the shared path so each layer starts fresh.
                            wavePath.rewind();
                            wavePath.moveTo(left, y);
                            wavePath.cubicTo(left + width * 0.25f, y - shift, left + width * 0.75f, y + shift, left + width, y);
                            wavePath.lineTo(left + width, bottom);
                            wavePath.lineTo(left, bottom);
                            wavePath.close();
                            applyBarColor(i, 0.38f);
                            canvas.drawPath(wavePath, fillPaint);
                        }
                    }
                    break;
            }
        }

        // The border is drawn on every frame, last, over any effect.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, strokePaint);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        float size = Math.min(width, height);

        // Example: a 200x100 view gets a 5 px stroke, 2.5 px inset and 20 px corner radius.
        strokePaint.setStrokeWidth(0.05f * size);
        inset = 0.025f * size;
        cornerRadius = 0.20f * size;

        scheduleFrame();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Touch down sets boost, which raises the drop count to 16; the event is still handled by
        // View.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) boost = 1.5f;
        return super.onTouchEvent(e);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // frameRunnable is null if this runs inside the superclass constructor, before field
        // initializers.
        if (frameRunnable == null) return;
        // Stopping first resets timing, so frames restart fresh or stay stopped as shouldDraw
        // decides.
        stopAnimation();
        scheduleFrame();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (frameRunnable == null) return;
        stopAnimation();
        scheduleFrame();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        int accentColor = ThemeColors.getAccentColor(getContext());
        // All colours fall back to the accent first, and readable bitmaps then override them.
        // getPixel cannot read recycled or HARDWARE bitmaps, so those are skipped. A 101x101
        // bitmap is sampled at (20,80), (40,60), (60,40) and (80,20), from lower left to upper
        // right.
        for (int i = 0; i < colors.length; i++) colors[i] = accentColor;

        // Sample colors along a diagonal of the bitmap.
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getConfig() != Bitmap.Config.HARDWARE)
            for (int i = 0; i < colors.length; i++)
                colors[i] = bitmap.getPixel((bitmap.getWidth() - 1) * (i + 1) / 5, (bitmap.getHeight() - 1) * (4 - i) / 5);

        invalidate();
        scheduleFrame();
    }

    public void setColorBorder(int borderColor) {
        strokePaint.setColor(borderColor);
        invalidate();
    }

    public void setDuration(long duration) {
        // Negative durations become 0, which makes the progress 0.
        this.duration = Math.max(0L, duration);
        updateProgress();
        // Only the wave fill shows the progress.
        if (waveType == 2) invalidate();
    }

    public void setType(int type) {
        // Out-of-range types map to 3, border only.
        waveType = type < 0 || type > 3 ? 3 : type;

        // Animation state is zeroed so the new effect starts fresh; amplitude keeps its value.
        phase = pulse = level = tintAlpha = boost = 0;

        stopAnimation();

        invalidate();
        scheduleFrame();
    }
}
