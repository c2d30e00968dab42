/*
 * Draws a playback seek bar on a Canvas: a background track, a progress line, optional A and B
 * loop markers, time texts, a fading position label and an optional round thumb, all mirrored for
 * right-to-left locales. Sizes flow from onLayout through updateSizes and layoutTrack into
 * updateRangePaths. applyStyle builds gradient shaders from those same sizes, so it has to run
 * after they change. Touch drags and accessibility scroll actions change the progress or the A/B
 * range and report it through a SeekListener. While the label fade or the stroke scale is still
 * moving, onDraw posts a Choreographer frame callback.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.elrirel.musicplayer.R;

import java.util.Locale;

import np.NPFog;

import unnamed.FrameUpdater;
import unnamed.SeekListener;
import unnamed.SettingsStore;
import androidx.core.graphics.ColorUtils;
import unnamed.ThemeColors;
import unnamed.MediaUtils;

public class ABSeekBarView extends View {

    /**
     * INITIAL_STATE is the starting value for the label alpha, its target and style2.
     * SMOOTHING_FRAMES divides the remaining alpha gap, so each fade step covers about a
     * thirteenth of it.
     */
    public static final int INITIAL_STATE = 0,
            SMOOTHING_FRAMES = 13;

    /**
     * This Rect is reused by every getTextBounds call in measuring and drawing, so its contents
     * are only valid right after the call that filled it.
     */
    public final Rect textBounds = new Rect();

    public final Path pathA = new Path(),
            pathB = new Path(),
            labelArrowPath = new Path();

    public final RectF labelRect = new RectF(),
            handleARect = new RectF(),
            handleBRect = new RectF();

    /**
     * Corner radii in the eight-value x/y form used by Path.addRoundRect, in the order top-left,
     * top-right, bottom-right, bottom-left. layoutTrack fills them.
     */
    public final float[] radiiA = new float[8],
            radiiB = new float[8];

    public Paint progressPaint, backgroundPaint, timePaint,
            abTextPaint, labelTextPaint, thumbPaint, labelPaint;

    /**
     * progress is what the bar draws and stays within 0..max. rawProgress is the last value passed
     * in from outside and feeds the time texts. startA and endB are -1 until set, and the markers
     * are drawn only when both differ from -1.
     */
    public long max = 100, progress = 0, rawProgress = 0,
            startA = -1, endB = -1;

    /**
     * scale moves toward targetScale in onDraw and is kept within 1..2. It multiplies the stroke
     * widths. minGapPxValue is 8dp in pixels, set in the constructor.
     */
    public float viewWidth, viewHeight,
            trackLeft, trackWidth,
            targetScale = 1f, scale = 1f,
            progressX, padding, trackY, barHeight,
            labelX = 0, timeTextY, thumbSize,
            lastTouchX, minGapPxValue;

    public String labelText = "";

    public float labelHalfWidth;

    /**
     * labelLength starts at -1 so that the first label drawn always sets labelHalfWidth.
     */
    public int labelLength = -1,
            labelAlpha = INITIAL_STATE,
            targetAlpha = INITIAL_STATE,
            style2 = INITIAL_STATE;

    /**
     * idle is false only while the user drags the progress, and during that time setProgress
     * leaves progress alone. frameScheduled stops a second frame callback from being posted while
     * one is already pending.
     */
    public boolean idle = true, animationIdle,
            draggingProgress, draggingStart, draggingEnd,
            frameScheduled = false,
            abMode = false, rtl = false,
            horizontal = false,
            showCurrentDuration = true, showPosition = true,
            thumbStyle = false;

    public float ratioY = 0.60f, heightRatio = 0.13f;

    public SeekListener listener;

    public final Choreographer choreographer = Choreographer.getInstance();

    /**
     * Limits and divisor for the accessibility scroll step computed in getAccessibilityStep.
     */
    private static final int MIN_DURATION = 5000;
    private static final int MAX_DURATION = 30000;
    private static final int DIVISOR = 20;

    public ABSeekBarView(Context context) {
        this(context, null);
        setFocusable(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Example: 3725000 ms gives 3725 s, which formats as 01:02:05. Negative input formats as
     * 00:00:00, and hours are not capped at 24. Locale.US keeps ASCII digits in every locale.
     */
    public static String formatTime(long ms) {
        long s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d",
                s / 3600,
                (s % 3600) / 60,
                s % 60);
    }

    private String getAccessibilityProgressText() {
        return formatTime(progress) + " / " + formatTime(max);
    }

    /**
     * The step is max/20, clamped to 5..30 s. Example: a 240000 ms track gives 12000. A 60000 ms
     * track gives 3000, which is raised to 5000. A 1200000 ms track gives 60000, which is capped
     * at 30000.
     */
    private long getAccessibilityStep() {
        return Math.max(MIN_DURATION, Math.min(max / DIVISOR, MAX_DURATION));
    }

    /**
     * The paints are created once here and only recoloured or resized later. The rtl flag comes
     * from the default locale, not from the view's layout direction.
     */
    public ABSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Converts 8dp to pixels. onDraw uses this as the smallest thumb radius and the smallest
        // gap between the label arrow and the track.
        minGapPxValue = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                context.getResources().getDisplayMetrics()
        );

        final int accentColor = ThemeColors.getAccentColor(context);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(accentColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;

        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setStyle(Paint.Style.FILL);

        abTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        abTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        abTextPaint.setStyle(Paint.Style.FILL);
        abTextPaint.setColor(ThemeColors.getTextColor(context));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);

        labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setStyle(Paint.Style.FILL);
        labelTextPaint.setColor(ThemeColors.getTextColor(context));
        // Both label paints start fully transparent (alpha 0), so the label stays hidden until a
        // touch raises targetAlpha.
        labelTextPaint.setAlpha(labelAlpha);
        labelPaint.setAlpha(labelAlpha);

        final int surfaceColor = ThemeColors.getSurfaceColor(context);

        // Gives the time text, thumb and label background the surface colour, and gives the track
        // a translucent version of it.
        setColor(surfaceColor);

        final SettingsStore settings = SettingsStore.get(context);
        // Reads the saved thumb preference. applyStyle can still force it to true for styles 1, 2
        // and 3.
        thumbStyle = settings.getBoolean("style_seekbar_thumb");
    }

    // Keeps A and B at least 2000 ms apart after a marker was moved
    public final void updateRange() {
        // In RTL the left handle edits endB and the right handle edits startA, so the marker that
        // gets pushed is the opposite one from LTR. Example in LTR: dragging the start to 60000
        // while endB is 61000 gives a candidate of 62000, so endB becomes 62000.
        if (rtl) {
            if (draggingStart) {
                long candidateStart = endB - 2000;
                if (candidateStart < startA) {
                    startA = candidateStart;
                }
            }
            if (draggingEnd) {
                long candidateEnd = startA + 2000;
                if (candidateEnd > endB) {
                    endB = candidateEnd;
                }
            }
        } else {
            if (draggingStart) {
                long candidateEnd = startA + 2000;
                if (candidateEnd > endB) {
                    endB = candidateEnd;
                }
            }
            if (draggingEnd) {
                long candidateStart = endB - 2000;
                if (candidateStart < startA) {
                    startA = candidateStart;
                }
            }
        }
        // The listener hears the final pair after the 2000 ms gap has been enforced. The handle
        // paths are then rebuilt so the next draw matches the new values.
        if (listener != null) {
            listener.onRangeChanged(startA, endB);
        }
        updateRangePaths();
        invalidate();
    }

    /**
     * Maps a touch x to a time. Example: trackLeft 50, trackWidth 400, x 150 and max 200000 give a
     * ratio of 0.25, so progress is 50000. In RTL the ratio becomes (400-100)/400 = 0.75, so
     * progress is 150000. The result is clamped to 0..max, and the listener is called only when
     * the value changes.
     */
    public final void seekToX(float x) {
        float relativeX = x - trackLeft;
        float ratio = rtl ? (trackWidth - relativeX) / trackWidth : relativeX / trackWidth;
        long newProgress = Math.max(Math.min((long) (ratio * max), max), 0);
        if (newProgress != progress) {
            this.progress = newProgress;
            if (listener != null) listener.onProgressChanged(progress);
            invalidate();
        }
    }

    /**
     * Assumes trackLeft, barHeight, trackY and viewHeight are already set. updateSizes and the
     * horizontal branch of onDraw call it after changing them.
     */
    public final void layoutTrack(float textH) {
        trackWidth = viewWidth - (trackLeft * 2);
        // The handle runs from the top of the bar to the bottom of the view, but is no wider than
        // 90% of the side margin. Example: height 100, trackY 60 and barHeight 13 give 6.5 + 40 =
        // 46.5, so a handle whose top is at 53.5 ends at 100.
        thumbSize = Math.min(trackLeft * 0.9f, (barHeight / 2f) + (viewHeight - trackY));
        abTextPaint.setTextSize(thumbSize * 0.7f);
        
        // Handle A leaves its top-right corner square and handle B its top-left one. The square
        // corner is the one that sits on the marked time.
        final float smooth = thumbSize * 0.4f;
        radiiA[0] = smooth;
        radiiA[1] = smooth;
        radiiA[2] = 0;
        radiiA[3] = 0;
        radiiA[4] = smooth;
        radiiA[5] = smooth;
        radiiA[6] = smooth;
        radiiA[7] = smooth;
        
        radiiB[0] = 0;
        radiiB[1] = 0;
        radiiB[2] = smooth;
        radiiB[3] = smooth;
        radiiB[4] = smooth;
        radiiB[5] = smooth;
        radiiB[6] = smooth;
        radiiB[7] = smooth;
        
        updateRangePaths();

        // In horizontal layout the time text is centred on the track line. Otherwise its baseline
        // sits one bar height plus the padding above the track.
        timeTextY = horizontal ? (trackY + (textH / 2)) : ((trackY - (barHeight * 2) / 2) - padding);
    }

    public final void updateSizes() {
        // Nothing is measured until onLayout has supplied a non-zero size.
        if (viewWidth == 0 || viewHeight == 0) return;
        int styleLevel = style2;
        if (thumbStyle) {
            // For the thumb look, styles 2 and 3 halve the bar and the other styles use 80% of it.
            // Example: height 100, heightRatio 0.13 and style 2 give a bar of 6.5.
            float factor = (styleLevel == 2 || styleLevel == 3) ? 0.5f : 0.8f;
            barHeight = viewHeight * heightRatio * factor;
        } else {
            barHeight = viewHeight * heightRatio;
        }
        updateStrokeWidths();

        float textSize = viewHeight * 0.2f;
        timePaint.setTextSize(textSize);
        labelTextPaint.setTextSize(textSize);
        trackLeft = viewWidth * 0.1f;

        // Only the text height is used, taken from the formatted max duration, to place the time
        // text vertically.
        String textMaxToVerify = MediaUtils.formatDuration(max);
        timePaint.getTextBounds(textMaxToVerify, 0, textMaxToVerify.length(), textBounds);
        layoutTrack(textBounds.height());
    }

    /**
     * Used by the accessibility scroll actions. It returns false when disabled, when max is 0 or
     * less, or when clamping leaves progress unchanged, so the caller can report the action as not
     * handled. Otherwise it sets both progress and rawProgress and sends the listener the same
     * start, change and stop calls that a drag produces.
     */
    public final boolean seekBy(long deltaMs) {
        if (!isEnabled() || max <= 0) return false;

        long updatedProgress =
                Math.max(0L, Math.min(progress + deltaMs, max));

        if (updatedProgress == progress) return false;

        progress = updatedProgress;
        rawProgress = updatedProgress;

        if (listener != null) {
            listener.onStartTracking();
            listener.onProgressChanged(progress);
            listener.onStopTracking(progress);
        }

        invalidate();
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        return true;
    }

    /**
     * Only styles 1, 2 and 3 change anything, and each sets thumbStyle to true. Any other style
     * leaves the existing shaders and colours as they were. The gradients use trackLeft,
     * viewWidth, trackY and barHeight, so this has to run again after those change. The local
     * names border and background stand for the label text paint and the label fill paint, which
     * onDraw also uses for the thumb ring.
     */
    public final void applyStyle() {
        int s = style2;
        Paint thumb = thumbPaint,
                border = labelTextPaint,
                background = labelPaint,
                number = abTextPaint,
                time = timePaint,
                progressSeek = progressPaint;
        boolean localRtl = rtl;
        Paint back = backgroundPaint;

        if (s == 1) {
            thumbStyle = true;
            Context ct = getContext();
            float halfBar = barHeight / 2f;

            //Background
            back.setShader(new LinearGradient(
                    trackY, trackY - halfBar, trackY, trackY + halfBar,
                    ct.getColor(R.color.c_start_bg_progress_classic),
                    ct.getColor(NPFog.d(2126623437)),
                    Shader.TileMode.CLAMP));

            //Thumb
            thumb.setShader(new LinearGradient(
                    trackY, trackY - halfBar, trackY, trackY + halfBar,
                    ct.getColor(NPFog.d(2126623414)),
                    ct.getColor(NPFog.d(2126623435)),
                    Shader.TileMode.CLAMP));

            //Progress
            int pStartColor = ct.getColor(NPFog.d(2126623433)),
                    pEndColor = ct.getColor(NPFog.d(2126623434));
            // In RTL the two colours swap, so the start colour stays at the side where playback
            // begins.
            progressSeek.setShader(new LinearGradient(
                    trackLeft, trackY, viewWidth - trackLeft, trackY,
                    localRtl ? pEndColor : pStartColor, localRtl ? pStartColor : pEndColor,
                    Shader.TileMode.CLAMP));

            //Text
            int textC = ct.getColor(NPFog.d(2126623438));
            // The label fill takes the text colour here, while the label text and thumb ring take
            // the border colour.
            number.setColor(textC);
            time.setColor(textC);
            background.setColor(textC);
            border.setColor(Color.BLACK);
        } else if (s == 2 || s == 3) {
            thumbStyle = true;
            Context ct = getContext();
            float halfBar = barHeight / 2f;

            //Background
            back.setShader(new LinearGradient(
                    trackY, trackY - halfBar, trackY, trackY + halfBar,
                    ct.getColor(R.color.c_start_bg_progress_classic),
                    ct.getColor(s == 3 ? R.color.vinyl_color_4 : R.color.cassette_color_4),
                    Shader.TileMode.CLAMP));

            //Thumb
            thumb.setShader(new LinearGradient(
                    trackY, trackY - halfBar, trackY, trackY + halfBar,
                    ct.getColor(s == 3 ? R.color.vinyl_color_thumb : R.color.cassette_color_1),
                    ct.getColor(s == 3 ? R.color.vinyl_color_thumb : R.color.cassette_color_4),
                    Shader.TileMode.CLAMP));

            //Progress
            int pStartColor = ct.getColor(s == 3 ? R.color.vinyl_color_3 : NPFog.d(2126623409)),
                    pEndColor = ct.getColor(s == 3 ? R.color.vinyl_color_3 : NPFog.d(2126623420));
            progressSeek.setShader(new LinearGradient(
                    trackLeft, trackY, viewWidth - trackLeft, trackY,
                    localRtl ? pEndColor : pStartColor, localRtl ? pStartColor : pEndColor,
                    Shader.TileMode.CLAMP));

            //Text
            int textC = ct.getColor(s == 3 ? NPFog.d(2126624497) : R.color.cassette_color_1);
            number.setColor(textC);
            time.setColor(textC);
            background.setColor(textC);
            border.setColor(ct.getColor(s == 3 ? R.color.vinyl_color_4 : R.color.cassette_color_2));
        }
    }

    //Paint
    public void setColorAccent(int color) {
        progressPaint.setColor(color);
    }

    /**
     * The track uses the same colour with its alpha set to 100 of 255, so it shows fainter than
     * the thumb and label.
     */
    public void setColor(int color) {
        timePaint.setColor(color);
        thumbPaint.setColor(color);
        labelPaint.setColor(color);

        int alphaColor = ColorUtils.setAlphaComponent(color, 100);
        backgroundPaint.setColor(alphaColor);
    }

    //Values:
    public void setStartA(long startA) {
        this.startA = startA;
    }

    public void setEndB(long endB) {
        this.endB = endB;
    }

    /**
     * Negative values are stored as 0. Callers should keep max above 0, because drawing and the
     * range paths divide by it.
     */
    public void setMax(long max) {
        this.max = Math.max(0, max);
    }

    public long getMax() {
        return max;
    }

    //Seekbar
    public void setModeAB(boolean mode) {
        // In A/B mode the progress line uses square ends so it stops exactly at the A handle and
        // the playhead. The paths are built right away because onDraw reads them without
        // rebuilding.
        this.abMode = mode;
        if (mode) {
            updateRangePaths();//Calculate before use
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
        } else {
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        invalidate();
    }

    /**
     * applyStyle runs first so that thumbStyle is already set when updateSizes picks the bar
     * factor. It runs again afterwards so the gradients use the new barHeight.
     */
    public void setStyle(int styleValue) {
        this.style2 = styleValue;
        applyStyle();
        updateSizes();
        applyStyle();
    }

    /**
     * trackY is set before updateSizes because the handle size and text position depend on it.
     * applyStyle then rebuilds the gradients for the moved track.
     */
    public void setRatioYProgress(float ratio) {
        this.ratioY = ratio;
        trackY = viewHeight * ratioY;
        updateSizes();
        applyStyle();
    }

    public void setRatioHeightProgress(float ratio) {
        this.heightRatio = ratio;
        updateSizes();
    }

    public void setStyleThumb(boolean value) {
        this.thumbStyle = value;
        updateSizes();
        invalidate();
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        updateSizes();
    }

    public void setShowTextCurrentDuration(boolean showCurrentDuration) {
        this.showCurrentDuration = showCurrentDuration;
    }

    public void setShowTextPosition(boolean showPosition) {
        this.showPosition = showPosition;
    }

    /**
     * rawProgress always follows the caller, so the time text keeps running during a drag, while
     * the drawn progress holds still until the finger lifts. rawProgress is not clamped.
     */
    public void setProgress(long progress) {
        this.rawProgress = progress;
        // External updates are ignored while the user drags the progress
        if (idle) {
            this.progress = Math.max(0, Math.min(progress, max));
            if (abMode) updateRangePaths();//Calculate before use
        }
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    /**
     * Places both handle rectangles on the track so that handleARect is always the left one on
     * screen. In RTL it is anchored at endB and handleBRect at startA, both mirrored. Example in
     * LTR: trackLeft 100, trackWidth 800, max 200000 and startA 50000 give anchorA 200, so handle
     * A's right edge is at 300.
     */
    public final void updateRangePaths() {
        final Path pA = pathA;
        pA.reset();
        final float anchorA;
        if (rtl) {
            anchorA = trackWidth - ((float) endB / max * trackWidth);
        } else {
            anchorA = ((float) startA / max * trackWidth);
        }
        // Both handles start at the top edge of the bar and reach down thumbSize pixels.
        final float markerY = trackY - barHeight / 2;
        RectF rA = handleARect;
        float topA = markerY, bottomA = markerY + thumbSize,
                rightA = trackLeft + anchorA, leftA = rightA - thumbSize;
        rA.right = rightA;
        rA.left = leftA;
        rA.top = topA;
        rA.bottom = bottomA;
        pA.addRoundRect(rA, radiiA, Path.Direction.CW);
        pA.close();
        
        final Path pB = pathB;
        pB.reset();
        final float anchorB;
        if (rtl) {
            anchorB = trackWidth - ((float) startA / max * trackWidth);
        } else {
            anchorB = ((float) endB / max * trackWidth);
        }
        final float leftB = trackLeft + anchorB;
        RectF rB = handleBRect;
        rB.left = leftB;
        rB.top = markerY;
        rB.right = leftB + thumbSize;
        rB.bottom = markerY + thumbSize;
        pB.addRoundRect(rB, radiiB, Path.Direction.CW);
        pB.close();
    }

    public void setOnChangedListener(SeekListener seekListener) {
        this.listener = seekListener;
    }

    //Dimension
    public final void updateStrokeWidths() {
        // The progress stroke is barHeight times scale. In the plain look the track is barHeight
        // times scale squared, halved. Example: at scale 1 it is half the bar, and at scale 2 it
        // is twice the bar, matching the progress stroke.
        final float strokeWidth = barHeight * scale;
        progressPaint.setStrokeWidth(strokeWidth);
        final float backWidth =
                thumbStyle ? barHeight : strokeWidth * (scale / 2f);
        backgroundPaint.setStrokeWidth(backWidth);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending frame callback and clears the flag, so drawing after the view is
        // reattached can post a new one.
        animationIdle = true;
        choreographer.removeFrameCallback(frameCallback);
        frameScheduled = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until onLayout has given a size.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        // In horizontal layout the side margin grows so the time text fits beside the track: the
        // larger of 10% of the width and the text width plus four paddings. layoutTrack is only
        // called again when the margin actually changes.
        if (horizontal) {
            String textMaxToVerify = MediaUtils.formatDuration(max);
            timePaint.getTextBounds(textMaxToVerify, 0, textMaxToVerify.length(), textBounds);
            float trackLeftMin = viewWidth * 0.1f; // 10%
            float trackLeftOverlap = textBounds.width() + padding * 4;
            float trackNewLeft = Math.max(trackLeftMin, trackLeftOverlap);
            if (trackNewLeft != trackLeft) {
                trackLeft = trackNewLeft;
                layoutTrack(textBounds.height()); // update trackWidth
            }
        }

        canvas.drawLine(trackLeft, trackY, trackLeft + trackWidth, trackY, backgroundPaint);

        // progressPos is the offset from the start of the track. In RTL it is mirrored from the
        // right end.
        float progressPos = (float) progress / max * trackWidth;
        progressX = progressPos;
        float startX, endX;
        if (abMode) {
            // In A/B mode the progress line starts at the A time instead of the track start.
            // Example in LTR: startA 50000 with max 200000 on an 800 px track starts the line at
            // trackLeft + 200.
            float startOffset = (float) startA / max * trackWidth;
            if (rtl) {
                progressX = trackWidth - progressPos;
                startX = viewWidth - trackLeft - startOffset;
            } else {
                progressX = progressPos;
                startX = trackLeft + startOffset;
            }
        } else {
            if (rtl) {
                progressX = trackWidth - progressPos;
                startX = viewWidth - trackLeft;
            } else {
                progressX = progressPos;
                startX = trackLeft;
            }
        }
        // Moves progressX into view coordinates and clamps it to the track ends. The label and
        // thumb are drawn at this x.
        progressX = Math.max(Math.min(progressX + trackLeft, viewWidth - trackLeft), trackLeft);
        endX = progressX;
        canvas.drawLine(startX, trackY, endX, trackY, progressPaint);

        // Fade the position label towards its target alpha
        int alpha = labelAlpha;
        int diff = targetAlpha - alpha;
        boolean running = false;
        if (diff != 0) {
            // Each frame moves by a thirteenth of the gap, but never less than 3. Example: 0 to
            // 255 moves 19 on the first frame. A step that overshoots the 0 or 255 target is
            // clamped back to it.
            alpha += Integer.compare(diff, 0) *
                    Math.max(3, Math.abs(diff / SMOOTHING_FRAMES));
            labelAlpha = alpha = Math.min(Math.max(alpha, 0), 255);
            running = true;
        }

        final float minGapPx = this.minGapPxValue;
        RectF rectAB = handleBRect, rectA = handleARect, rectLabel = labelRect;

        //Label
        int a = labelAlpha;
        Paint bor = labelTextPaint,
                back = labelPaint;

        if (a > 0) {
            float heightB = barHeight * 2f;
            // Picks the label text and anchor from the active drag. When no drag is active, as
            // during a fade-out, the last text and position stay in use. In RTL the left handle
            // displays endB.
            if (draggingStart) {
                this.labelText = MediaUtils.formatDuration(rtl ? endB : startA);
                labelX = rectA.right;
            } else if (draggingEnd) {
                this.labelText = MediaUtils.formatDuration(rtl ? startA : endB);
                labelX = rectAB.left;
            } else if (draggingProgress) {
                this.labelText = MediaUtils.formatDuration(progress);
                labelX = progressX;
            }

            bor.setAlpha(labelAlpha);
            back.setAlpha(labelAlpha);
            int length = labelText.length();
            float halfPadding = padding / 2f;

            bor.getTextBounds(labelText, 0, length, textBounds);
            float calculateHalf = ((float) textBounds.width()) / 2f;
            // The half width only grows while the text length stays the same, so the pill does not
            // jitter as digit widths change. A change in length resets it to fit.
            if (calculateHalf > labelHalfWidth || labelLength != length) {
                labelHalfWidth = calculateHalf + padding;
                labelLength = length;
            }

            if (showPosition) {

                float rectRadius = ((float) textBounds.height()) / 2f + halfPadding;

                // Keeps the pill inside the view: its left edge is clamped to 0..viewWidth minus
                // its width, while the arrow still points at labelX.
                float left = Math.max(Math.min(
                        labelX - labelHalfWidth, viewWidth - (labelHalfWidth * 2)), 0);
                
                rectLabel.left = left;
                rectLabel.right = left + (labelHalfWidth * 2);
                rectLabel.top = 0;
                rectLabel.bottom = (halfPadding * 2) + textBounds.height();

                canvas.drawRoundRect(rectLabel, rectRadius, rectRadius, back);
                canvas.drawText(labelText,
                        rectLabel.centerX() - calculateHalf,
                        rectLabel.bottom - halfPadding, bor);

                //Label arrow:
                Path path = labelArrowPath;
                path.reset();
                path.moveTo(labelX - halfPadding, rectLabel.bottom);
                path.lineTo(labelX + halfPadding, rectLabel.bottom);

                // The arrow tip stops at whichever is higher, one padding below the pill or just
                // above the track, at a distance of at least barHeight or 8dp. This keeps it off
                // the thumb.
                path.lineTo(labelX, Math.min(rectLabel.bottom + padding,
                        trackY - Math.max(heightB / 2f, minGapPx)));
                path.close();
                canvas.drawPath(path, back);
            }
            // The plain look shows a dot at the drag point, sized to the scaled progress stroke.
            // It uses the label paint, so it fades with the label.
            if (!abMode && !thumbStyle) {
                float radius = progressPaint.getStrokeWidth() / 2f;
                canvas.drawOval(
                        labelX - radius, trackY - radius,
                        labelX + radius, trackY + radius,
                        back);
            }
        }

        //Text Progress
        if (showCurrentDuration) {

            // In LTR the left text is the current time and the right text is the total. In RTL
            // they swap.
            final String currentDuration =
                    MediaUtils.formatDuration(rtl ?
                            max :
                            rawProgress);
            timePaint.getTextBounds(currentDuration, 0, currentDuration.length(), textBounds);
            // Each time text is hidden while a visible label would cover it. The horizontal layout
            // always draws it, because the texts sit beside the track there.
            if (horizontal
                    || (labelAlpha <= 0) ||
                    (rectLabel.left > trackLeft + textBounds.width())) {
                canvas.drawText(currentDuration,
                        horizontal ? padding : trackLeft,
                        timeTextY, timePaint);
            }

            final String duration =
                    MediaUtils.formatDuration(rtl ?
                            rawProgress :
                            max);
            timePaint.getTextBounds(duration, 0, duration.length(), textBounds);

            if (horizontal
                    || (labelAlpha <= 0 ||
                    (rectLabel.right < viewWidth - trackLeft - textBounds.width()))) {
                canvas.drawText(duration,
                        viewWidth - (horizontal ? padding : trackLeft) - textBounds.width(),
                        timeTextY, timePaint);
            }
        }

        //AB
        boolean abDraw = abMode;
        Paint abPaint = abTextPaint, draw = thumbPaint;
        if (abDraw) {
            // The handles and letters appear only once both markers have been set. In RTL the
            // letters swap, because the left rectangle then stands for B.
            if (startA != -1 && endB != -1) {

                String Aletter = rtl ? "B" : "A",
                        Bletter = rtl ? "A" : "B";

                canvas.drawPath(pathA, draw);
                abPaint.getTextBounds(Aletter, 0, 1, textBounds);
                canvas.drawText(Aletter, rectA.left + rectA.width() / 2f - textBounds.width() / 2f, rectA.top + rectA.height() / 2f + textBounds.height() / 2f, abPaint);

                canvas.drawPath(pathB, draw);
                abPaint.getTextBounds(Bletter, 0, 1, textBounds);
                canvas.drawText(Bletter, rectAB.left + rectAB.width() / 2f - textBounds.width() / 2f, rectAB.top + rectAB.height() / 2f + textBounds.height() / 2f, abPaint);
            }
        } else if (thumbStyle) {
            // The thumb radius is barHeight with 8dp as the minimum. Styles 1 to 3 add a ring 1.2
            // times that size, drawn with the label text paint at full alpha. The label branch
            // resets that alpha on the next frame.
            float thumbRadius = barHeight * 2 / 2f;
            thumbRadius = Math.max(thumbRadius, minGapPx);
            float x = progressX, y = trackY;
            //border
            int styleLevel = style2;

            if (styleLevel == 2 || styleLevel == 1 || styleLevel == 3) {
                float rBorder = thumbRadius * 1.2f;
                bor.setAlpha(255);
                canvas.drawOval(x - rBorder, y - rBorder, x + rBorder, y + rBorder, bor);
            }
            //main
            canvas.drawOval(x - thumbRadius, y - thumbRadius, x + thumbRadius, y + thumbRadius, draw);
        }

        //Scale animation towards targetScale, kept within 1..2
        if (targetScale - scale != 0f) {
            float gap = targetScale - scale;
            float unit = gap < 0f ? -1f : gap > 0f ? 1f : 0f;
            // Each frame moves 8% of the gap, with a minimum of 0.01. Example: 1 to 2 gives 1.08
            // first. Near the end a 0.01 step can overshoot, and the clamp to 1..2 catches it.
            scale = Math.max(0.01f, Math.abs(gap * 0.08f)) * unit + scale;
            if (scale < 1) {
                scale = 1;
            }
            if (scale > 2) {
                scale = 2;
            }
            updateStrokeWidths();
            running = true;
        }

        // A new frame is requested only while the fade or the scale is still moving, and only when
        // no callback is already pending.
        if (running) {
            animationIdle = false;
            if (!frameScheduled) {
                frameScheduled = true;
                choreographer.postFrameCallback(frameCallback);
            }
        } else {
            animationIdle = true;
        }
    }

    public final Choreographer.FrameCallback frameCallback = new FrameUpdater(0, this);

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they pass to the parent.
        if (!isEnabled()) return false;

        float x = event.getX();
        final int action = event.getAction();
        final boolean localAbMode = abMode;
        RectF rectAB = handleBRect, rectA = handleARect;
        switch (action) {
            case MotionEvent.ACTION_DOWN -> {
                lastTouchX = x;
                // In A/B mode, touching left of handle A's right edge grabs the start and touching
                // right of handle B's left edge grabs the end. Both can be true at once, and then
                // both markers move on the drag.
                draggingStart = localAbMode && x < rectA.right;
                draggingEnd = localAbMode && x > rectAB.left;

                if (!draggingStart && !draggingEnd) {
                    if (x > trackLeft && x < viewWidth - trackLeft) { // chỉ kéo progress ở giữa
                        if (!localAbMode && !thumbStyle) targetScale = 2f;
                        draggingProgress = true;
                        idle = false;
                        seekToX(x);
                        if (listener != null) listener.onStartTracking();
                    } else {
                        // Touches in the side margins are not consumed when no handle was hit.
                        return false;
                    }
                }
                // Shows the label and stops parents from intercepting the gesture, so a scrolling
                // container does not take the drag.
                targetAlpha = 255;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
                if (localAbMode && draggingStart) {
                    // Handles move by the finger's delta from the last event, applied to the
                    // handle edge, so the spot where the finger grabbed the handle is kept. Start
                    // times are clamped to 0..max-2000 and end times to 2000..max, and updateRange
                    // then keeps the pair 2000 ms apart.
                    float delta = x - lastTouchX;
                    lastTouchX = x;
                    final float currentPos = rectA.right + delta - trackLeft;
                    if (rtl) {
                        long newEnd = Math.max(Math.min((long) ((trackWidth - currentPos) / trackWidth * max), max), 2000);
                        if (newEnd != endB) {
                            endB = newEnd;
                            updateRange();
                        }
                    } else {
                        long newStart = Math.max(Math.min((long) (currentPos / trackWidth * max), max - 2000), 0);
                        if (newStart != startA) {
                            startA = newStart;
                            updateRange();
                        }
                    }
                }
                if (localAbMode && draggingEnd) {
                    float delta = x - lastTouchX;
                    lastTouchX = x;
                    final float currentPos = rectAB.left + delta - trackLeft;
                    if (rtl) {
                        long newStart = Math.max(Math.min((long) ((trackWidth - currentPos) / trackWidth * max), max - 2000), 0);
                        if (newStart != startA) {
                            startA = newStart;
                            updateRange();
                        }
                    } else {
                        long newEnd = Math.max(Math.min((long) (currentPos / trackWidth * max), max), 2000);
                        if (newEnd != endB) {
                            endB = newEnd;
                            updateRange();
                        }
                    }
                }
                if (draggingProgress) seekToX(x);
                return true;
            }
            // Only ACTION_UP commits the final position and calls onStopTracking. A cancel just
            // ends the drag. Setting idle lets setProgress drive the bar again.
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                targetAlpha = 0;
                draggingStart = draggingEnd = false;
                idle = true;
                if (draggingProgress) {
                    targetScale = 1f;
                    if (action == MotionEvent.ACTION_UP) {
                        seekToX(x);
                        if (listener != null) listener.onStopTracking(progress);
                    }
                    draggingProgress = false;
                }
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int w = right - left;
        final int h = bottom - top;

        // Sizes are compared as ints, so a repeated layout of the same size keeps all computed
        // values and shaders.
        if (w == (int) viewWidth && h == (int) viewHeight) {
            return;
        }

        viewWidth = w;
        viewHeight = h;

        // The track's vertical position comes from ratioY, and padding is 10% of the height. Both
        // must be set before updateSizes reads them.
        trackY = viewHeight * ratioY;
        padding = viewHeight * 0.1f;

        updateSizes();
        applyStyle(); // Shader depends on view size, so update after layout
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);

        String description = getAccessibilityProgressText();

        // Reporting the SeekBar class name and a float range of 0..max lets accessibility services
        // treat this view as a standard seek bar. The current value is clamped into that range.
        info.setClassName(SeekBar.class.getName());

        info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT,
                0f,
                Math.max(0f, max),
                Math.max(0f, Math.min(progress, max))
        ));

        info.setText(description);
        info.setContentDescription(description);

        if (Build.VERSION.SDK_INT >= 30) {
            info.setPaneTitle(description);
        }
        // The scroll actions are offered only under the same conditions in which seekBy can move
        // the bar.
        if (isEnabled() && max > 0) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Replaces any default text with a single "current / total" string in hh:mm:ss form.
        event.getText().clear();
        event.getText().add(getAccessibilityProgressText());
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        // Forward and backward scrolls move by the duration-based step. Their result is true only
        // when the position actually changed.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            return seekBy(getAccessibilityStep());
        }
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            return seekBy(-getAccessibilityStep());
        }
        return super.performAccessibilityAction(action, arguments);
    }
}
