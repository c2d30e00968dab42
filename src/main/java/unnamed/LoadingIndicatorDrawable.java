/*
 * Drawable that paints a determinate progress indicator through an IndicatorPainter, which may be
 * linear or of another shape. The level (0 to 10000) is the progress value: onLevelChange animates
 * toward it with a spring, or jumps straight to it when the system animation scale is zero.
 * progressState is the state shared between level changes and draw, carrying endFraction,
 * amplitude, phase and color. draw lets the painter adjust the canvas, fills the track (in
 * segments when trackGapSize is above 0), fills the indicator from progressState and draws the
 * stop indicator. A repeating indeterminate animator runs alongside when the spec has a moving
 * wave.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class LoadingIndicatorDrawable extends AnimatedVisibilityDrawable {

    public static final LevelProperty PROGRESS_PROPERTY =
            new LevelProperty(0);
    public TimeInterpolator showInterpolator;
    public TimeInterpolator hideInterpolator;
    public final IndicatorPainter indicatorSpec;
    public final IndicatorState progressState;
    public final SpringAnimator springAnimation;
    public ValueAnimator inAnimator;
    public final ValueAnimator indeterminateAnimator;
    public float lastProgress;
    public TimeInterpolator indeterminateInterpolator;
    public boolean animationsDisabled = false;

    public LoadingIndicatorDrawable(
            Context context,
            IndicatorSpec baseSpec,
            IndicatorPainter circularSpec) {
        super(context, baseSpec);
        this.indicatorSpec = circularSpec;
        progressState = new IndicatorState();
        progressState.isDeterminate = true;
        // The spring uses damping ratio 1, critically damped, so progress settles without
        // overshoot. Its base stiffness of 50 is rescaled in setVisibleInternal.
        springAnimation = new SpringAnimator(this, PROGRESS_PROPERTY);
        SpringParams springForce = new SpringParams();
        springForce.setDampingRatio(1.0F);
        springForce.setStiffness(50.0F);
        springAnimation.spring = springForce;

        // The animator runs from 0 to 1 in 1000 ms and repeats without end (repeat count -1); each
        // update goes to an AnimatorUpdateHandler built with this drawable and the spec.
        indeterminateAnimator = new ValueAnimator();
        indeterminateAnimator.setDuration(1000);
        indeterminateAnimator.setFloatValues(0.0F, 1.0F);
        indeterminateAnimator.setRepeatCount(-1);

        indeterminateAnimator.addUpdateListener(
                new AnimatorUpdateHandler(1, this, baseSpec));

        // It starts only when the spec reports a wavy effect and a nonzero wave speed.
        if (baseSpec.hasWavyEffect(true) && baseSpec.waveSpeed != 0) {
            indeterminateAnimator.start();
        }

        // growFraction is forced to 1 so the indicator draws at full size from the start;
        // invalidation happens only if the value changed.
        if (growFraction != 1.0F) {
            growFraction = 1.0F;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing is skipped for empty bounds, an invisible drawable, or an empty clip. The save
        // and restore keep the painter's canvas changes local to this draw.
        if (!this.getBounds().isEmpty() && this.isVisible() && canvas.getClipBounds(clipBounds)) {
            canvas.save();
            Rect bounds = this.getBounds();
            float currentAlpha = this.getGrowFraction();
            boolean isShowAnimationRunning = this.showAnimator != null && this.showAnimator.isRunning();
            boolean isHideAnimationRunning = this.hideAnimator != null && this.hideAnimator.isRunning();
            IndicatorPainter circularSpec = this.indicatorSpec;
            circularSpec.spec.validateSpec();
            this.indicatorSpec.adjustCanvas(canvas, bounds, currentAlpha, isShowAnimationRunning, isHideAnimationRunning);
            float currentScale = this.getPhaseFraction();
            IndicatorState progressState = this.progressState;
            // The current phase is copied into the shared state so fillIndicator draws with it.
            progressState.phaseFraction = currentScale;
            Paint.Style prevStyle = Paint.Style.FILL;
            Paint paint = this.paint;
            paint.setStyle(prevStyle);
            paint.setAntiAlias(true);
            IndicatorSpec baseSpec = this.spec;
            // The first indicator color serves both the indicator and the stop indicator.
            progressState.color = baseSpec.indicatorColors[0];
            int trackSegmentCount;
            int segmentCount;
            // Linear painters get trackGapSize segments. Other painters scale that count by
            // endFraction clamped to [0, 0.01], so it rises over the first 1% of progress.
            // Example: a gap of 4 and endFraction 0.005 give 0.005 * 4 / 0.01 = 2. The track is
            // then filled from endFraction to 1. With no gap, the whole 0 to 1 range is filled
            // with a count of 0.
            if (baseSpec.trackGapSize > 0) {
                trackSegmentCount = baseSpec.trackGapSize;
                segmentCount = this.indicatorSpec instanceof LinearIndicatorPainter ? trackSegmentCount : (int) (MathHelper.clamp(progressState.endFraction, 0.0F, 0.01F) * (float) trackSegmentCount / 0.01F);
                this.indicatorSpec.fillTrack(canvas, paint, progressState.endFraction, 1.0F, baseSpec.trackColor, this.totalAlpha, segmentCount);
            } else {
                this.indicatorSpec.fillTrack(canvas, paint, 0.0F, 1.0F, baseSpec.trackColor, this.totalAlpha, 0);
            }

            // The variable is reused here to hold the total alpha.
            trackSegmentCount = this.totalAlpha;
            this.indicatorSpec.fillIndicator(canvas, paint, progressState, trackSegmentCount);
            this.indicatorSpec.drawStopIndicator(baseSpec.indicatorColors[0], this.totalAlpha, canvas, paint);
            canvas.restore();

        }
    }

    /** Turns the spring animation off when the system animator duration scale is zero. */
    @Override
    public boolean setVisibleInternal(boolean visible, boolean restart, boolean animate) {
        // Re-reads the system duration scale on each visibility change. A scale of 0 sets
        // animationsDisabled, so onLevelChange jumps instead of animating. Otherwise the stiffness
        // becomes 50 / scale: scale 2 gives 25, a slower spring, and scale 0.5 gives 100.
        boolean changed = super.setVisibleInternal(visible, restart, animate);
        float durationScale =
                DurationScaleProvider.getSystemDurationScale(
                        this.context.getContentResolver());
        if (durationScale == 0) {
            this.animationsDisabled = true;
        } else {
            this.animationsDisabled = false;
            this.springAnimation.spring.setStiffness(50.0F / durationScale);
        }
        return changed;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.indicatorSpec.getPreferredHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.indicatorSpec.getPreferredWidth();
    }

    @Override
    public void jumpToCurrentState() {
        // Stops the spring and sets endFraction straight from the level, so level 2500 shows as
        // 0.25 without animation.
        this.springAnimation.skipToEnd();
        this.progressState.endFraction = this.getLevel() / 10000.0F;
        this.invalidateSelf();
    }

    @Override
    public boolean onLevelChange(int level) {
        float normalizedLevel = (float) level;
        IndicatorSpec baseSpec = this.spec;
        // A level inside the spec's wave ramp range, scaled to level units, gives an amplitude
        // target of 1, otherwise 0. Example: with min 0.1 and max 0.9, level 5000 gives 1 and
        // level 500 gives 0.
        boolean changed = normalizedLevel >= baseSpec.waveRampProgressMin * 10000.0F && normalizedLevel <= baseSpec.waveRampProgressMax * 10000.0F;
        float toExclusiveSize = changed ? 1.0F : 0.0F;
        boolean visible = this.animationsDisabled;
        IndicatorState progressState = this.progressState;
        SpringAnimator springAnimation = this.springAnimation;
        // With animations disabled, the spring is stopped and endFraction and amplitudeFraction
        // are set at once, each followed by a redraw.
        if (visible) {
            springAnimation.skipToEnd();
            progressState.endFraction = normalizedLevel / 10000.0F;
            this.invalidateSelf();
            progressState.amplitudeFraction = toExclusiveSize;
            this.invalidateSelf();
        } else {
            int size = this.getBounds().width();
            int measurement = this.getBounds().height();
            // The minimum visible change is the number of level units per pixel of movement,
            // skipped when the bounds are empty. For a linear painter it is 10000 / width: width
            // 200 gives 50. Otherwise it is 10000 / (pi * smaller side), using the circumference
            // of a circle filling the bounds: 100 by 100 gives about 31.8.
            if (size > 0 && measurement > 0) {
                if (this.indicatorSpec instanceof LinearIndicatorPainter) {
                    float amplitude = 10000.0F / (float) size;
                    springAnimation.setMinimumVisibleChange(amplitude);
                } else {
                    double minDimension = Math.min(measurement, size);
                    float amplitude = (float) (10000.0 / (3.141592653589793 * minDimension));
                    springAnimation.setMinimumVisibleChange(amplitude);
                }
            }
            // The spring starts from the stored endFraction in level units (0.25 becomes 2500),
            // then animates to the new level.
            springAnimation.value = progressState.endFraction * 10000.0F;
            springAnimation.startValueSet = true;
            springAnimation.animateToFinalPosition(normalizedLevel);
        }
        // Returning true tells the platform the drawable changed on every level change.
        return true;
    }
}
