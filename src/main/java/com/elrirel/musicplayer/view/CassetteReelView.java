/*
 * Draws two cassette tape reels whose tape radii follow a playback progress value, with spinning
 * hubs driven by a ValueAnimator. onSizeChanged derives the reel centers, the tape radius limits,
 * the hub size and the stroke widths from the view size, then recomputes the radii. onDraw paints
 * both reels with the shared reelRotation. The animator is created, resumed or paused by
 * updateAnimation whenever the attachment, visibility or playing state changes, and it is
 * cancelled on detach.
 */
package com.elrirel.musicplayer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elrirel.musicplayer.R;

import unnamed.ReelUpdateListener;

public class CassetteReelView extends View {

    public static final int INITIAL_ROTATION = 0;

    // --- rghe di base ---
    public final Paint rollPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The hub, ring, spoke and highlight paints are shared by both reels, so one change in
     * initPaints affects both.
     */
    public final Paint hubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint spokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * spokeRect is reused for every spoke to avoid allocating during onDraw.
     */
    public final RectF spokeRect = new RectF();

    // --- proprietà ---
    public float leftCenterX, rightCenterX, centerY;

    public float leftTapeRadius, rightTapeRadius;

    public float minTapeRadius;
    public float maxTapeRadius;


    public float hubRadius;

    public float viewWidth, viewHeight;

    /**
     * Rotation requires stopped to be false; it starts true and stopAnimation sets it back to
     * true.
     */
    public boolean stopped = true;
    public boolean playing;
    public boolean attached;

    // riferimento all'animazione di rotazione delle bobine
    public ValueAnimator rotationAnimator;

    /**
     * reelRotation is the rotation in degrees that onDraw applies to both hubs, so the two reels
     * always turn in step.
     */
    public float reelRotation;
    /**
     * progress is expected between 0 and 1. At 0 the left reel is full and the right reel is at
     * its minimum; at 1 the opposite holds.
     */
    public float progress;

    // ---------- costruttori ----------
    public CassetteReelView(Context context) {
        super(context);
        initPaints(context);
    }

    public CassetteReelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    // ---------- disegno della singola bobina ----------

    public final void drawReel(Canvas canvas,
                          float cx,
                          float cy,
                          float roll_diameter,
                          float rotationDeg) {

        canvas.drawCircle(cx, cy, roll_diameter, rollPaint);

        // righe: 4 cerchi concentrici
        for (int step = 1; step <= 4; step++) {
            // The four tape lines sit at 0.46, 0.60, 0.74 and 0.88 of the tape radius.
            float ringRadius = roll_diameter * (0.32f + step * .14f);

            // Line
            canvas.drawCircle(cx, cy, ringRadius, linePaint);
        }

        // area girante (mozzo + raggi)
        canvas.save();
        // Everything up to the matching restore at the end is rotated about the reel center. Only
        // the hub and spokes visibly turn, because the tape and line circles are concentric.
        canvas.rotate(rotationDeg, cx, cy);

        // mozzo grigio
        float size = hubRadius;
        canvas.drawCircle(cx, cy, size, hubPaint);

        // cerchio
        canvas.drawCircle(cx, cy, size, ringPaint);

        // 5 spicchi neri
        for (int i = 0; i < 5; i++) {
            canvas.save();
            // Each pass rotates by 72 degrees, spreading the five spokes evenly around 360
            // degrees. The inner save/restore keeps the rotations from adding up.
            canvas.rotate(i * 72f, cx, cy);

            // posizione raggio
            float len = size * 0.7f;

            // Each spoke spans from 0.2 to 0.7 of the hub radius above the center and is 0.36 of
            // the hub radius wide.
            spokeRect.set(
                    cx - size * 0.18f,
                    cy - len,
                    cx + size * 0.18f,
                    cy - size * 0.2f
            );

            canvas.drawRoundRect(spokeRect, size * 0.1f, size * 0.1f, spokePaint);

            canvas.restore();
        }

        // cerchi concentrici
        canvas.drawCircle(cx, cy, size * 0.5f, spokePaint);
        canvas.drawCircle(cx, cy, size * 0.3f, ringPaint);
        canvas.drawCircle(cx, cy, size * 0.1f, ringPaint);

        canvas.restore(); // ferma rotazione
    }

    // ---------- pennelli e animazione ----------

    public final void initPaints(Context ctx) {
        // Clearing this flag guarantees that the framework calls onDraw for this view.
        setWillNotDraw(false);

        // colori
        int roll_color = ctx.getColor(R.color.cassette_color_roll);
        rollPaint.setColor(roll_color);

        int line_color = ctx.getColor(R.color.cassette_color_line);
        linePaint.setColor(line_color);
        linePaint.setStyle(Paint.Style.STROKE);

        hubPaint.setColor(Color.rgb(218, 216, 208));

        int ring_color = ctx.getColor(R.color.cassette_color_2);
        ringPaint.setColor(ring_color);

        spokePaint.setColor(Color.BLACK);
        spokePaint.setStyle(Paint.Style.FILL);

        ringPaint.setStyle(Paint.Style.STROKE);

        highlightPaint.setColor(Color.argb(55, 255, 255, 255));
    }

    /**
     * Dropping the animator reference makes the next successful updateAnimation build a fresh
     * animator instead of resuming this one.
     */
    public final void stopAnimation() {
        stopped = true;
        playing = false;

        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    /**
     * The animator is run only when every condition holds; otherwise a running animator is paused,
     * not cancelled, so it can resume from the same angle.
     */
    public final void updateAnimation() {
        // Controlla se nè in esecuzione

        if (!stopped &&
                playing &&
                attached &&
                isShown() &&
                getWindowVisibility() == VISIBLE) {

            if (!stopped) {
                if (rotationAnimator == null) {
                    // Going from 0 to -360 over 1800 ms, linearly and repeating forever, gives one
                    // full counter-clockwise turn every 1.8 seconds.
                    ValueAnimator animator = ValueAnimator.ofFloat(0, -360);
                    rotationAnimator = animator;

                    animator.setDuration(1800);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setRepeatCount(ValueAnimator.INFINITE);

                    // Aggiorna il valore
                    animator.addUpdateListener(new ReelUpdateListener(1, this));

                    animator.start();
                } else {
                    // An existing animator is resumed if paused and started only if it is not
                    // already running, which avoids restarting it and jumping back to angle 0.
                    if (rotationAnimator.isPaused()) {
                        rotationAnimator.resume();
                    } else if (!rotationAnimator.isStarted()) {
                        rotationAnimator.start();
                    }
                }
            }
        } else {
            if (rotationAnimator != null && rotationAnimator.isStarted()) {
                rotationAnimator.pause();
            }
        }
    }

    public final void updateTapeRadii() {
        // The radii depend on sizes set in onSizeChanged, so nothing is computed before the first
        // layout.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        // Taking the square root keeps the total tape area constant: leftTapeRadius² +
        // rightTapeRadius² always equals min² + max². For example, with min=41, max=120 and
        // progress=0.5, each radius is sqrt(1681 + 12719 × 0.5), about 89.
        leftTapeRadius = (float) Math.sqrt(
                minTapeRadius * minTapeRadius +
                        (maxTapeRadius * maxTapeRadius -
                                minTapeRadius * minTapeRadius
                        ) * (1f - progress)
        );

        rightTapeRadius = (float) Math.sqrt(
                minTapeRadius * minTapeRadius +
                        (maxTapeRadius * maxTapeRadius -
                                minTapeRadius * minTapeRadius
                        ) * progress
        );
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;  // Setta che la view è stata agganciata
        updateAnimation(); // Controlla lo stato dell'animazione
    }

    @Override
    public final void onDetachedFromWindow() {
        // Indica che è stata staccata dalla finestra
        attached = false;

        // Ferma l'animazione
        stopAnimation();
        // stopAnimation sets stopped to true, so reattaching alone does not restart rotation.
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // non disegna nulla se non ha uno size
        if (viewWidth <= 0 || viewHeight <= 0) return;
        drawReel(canvas, leftCenterX, centerY, leftTapeRadius, reelRotation);
        drawReel(canvas, rightCenterX, centerY, rightTapeRadius, reelRotation);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        centerY = h * .5f;

        // Each reel center is half the height in from its side edge. For w=300 and h=100, the
        // centers are at x=50 and x=250 with y=50.
        leftCenterX = h * .5f;
        rightCenterX = w - leftCenterX;

        // For w=300 and h=100 this gives maxTapeRadius=120, minTapeRadius=41 and hubRadius=40. The
        // hub therefore fits just inside the smallest tape circle.
        maxTapeRadius = Math.max(h, w) * .4f;
        minTapeRadius = viewHeight * .41f;

        hubRadius = viewHeight * .4f;

        // The stroke widths scale with the reel size but never drop below 0.2 px for lines and 0.5
        // px for rings.
        linePaint.setStrokeWidth(Math.max(
                .2f,
                maxTapeRadius * .01f
        ));

        ringPaint.setStrokeWidth(Math.max(
                .5f,
                maxTapeRadius * .03f
        ));

        // The radii are recomputed for the new size using the unchanged progress value.
        updateTapeRadii();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateAnimation();
    }

    public void setPlaying(boolean shouldPlay) {
        playing = shouldPlay;
        updateAnimation();
    }
}
