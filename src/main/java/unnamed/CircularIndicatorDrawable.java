/*
 * Draws a progress indicator: the renderer paints the track and the segments that the
 * IndicatorAnimator holds, and that controller gets this drawable back in the constructor. When
 * the system animator duration scale is 0 and a fallback drawable exists, drawing and visibility
 * go to the fallback instead. draw paints the track either in one pass or in the gaps between
 * segments, then paints each segment.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public final class CircularIndicatorDrawable extends AnimatedVisibilityDrawable {
    public final IndicatorRenderer renderer;
    public FallbackDrawable fallbackDrawable;
    public IndicatorAnimator controller;

    public CircularIndicatorDrawable(Context context, IndicatorSpec baseSpec, IndicatorRenderer renderer, IndicatorAnimator controller) {
        super(context, baseSpec);
        this.renderer = renderer;
        this.controller = controller;
        controller.drawable = this;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Skips drawing when the bounds are empty, the drawable is hidden or the clip area is
        // empty.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds)) {
            return;
        }
        // With animations off system-wide, the fallback is drawn in the first spec color and
        // nothing else is painted.
        if (this.durationScaleProvider != null && AnimationScale.getAnimatorDurationScale(this.context.getContentResolver()) == 0.0f && this.fallbackDrawable != null) {
            this.fallbackDrawable.setBounds(getBounds());
            this.fallbackDrawable.setTint(this.spec.colors[0]);
            this.fallbackDrawable.draw(canvas);
            return;
        }
        canvas.save();
        Rect bounds = getBounds();
        float growFraction = getGrowFraction();
        ValueAnimator valueAnimator = this.showAnimator;
        boolean showing = valueAnimator != null && valueAnimator.isRunning();
        ValueAnimator valueAnimator2 = this.hideAnimator;
        boolean hiding = valueAnimator2 != null && valueAnimator2.isRunning();
        IndicatorRenderer drawingRenderer = this.renderer;
        drawingRenderer.spec.validate();
        drawingRenderer.adjustCanvas(canvas, bounds, growFraction, showing, hiding);
        IndicatorSpec spec = this.spec;
        int gapSize = spec.gapSize;
        // The track exists for any linear spec, and for a circular spec only when trackShown is
        // set. It is drawn in one pass only with no gap and no wave; otherwise it is drawn
        // piecewise so gaps can surround each segment.
        boolean hasTrack = spec instanceof LinearIndicatorSpec || ((spec instanceof CircularIndicatorSpec) && ((CircularIndicatorSpec) spec).trackShown);
        boolean fullTrack = hasTrack && gapSize == 0 && !spec.isWavy(false);
        Paint paint = this.paint;
        if (fullTrack) {
            int trackColor = spec.trackColor;
            this.renderer.fillTrack(canvas, paint, 0.0f, 1.0f, trackColor, this.totalAlpha, 0);
        } else if (hasTrack) {
            // The first and last segments bound the uncovered ends. A linear bar fills 0 to
            // first.start and last.end to 1; a circle fills a single arc that wraps past 1, for
            // example last.end 0.7 and first.start 0.2 give 0.7 to 1.2, rotated by last.rotation.
            IndicatorSegment first = (IndicatorSegment) ((ArrayList) this.controller.indicators).get(0);
            IndicatorSegment last = (IndicatorSegment) CollectionUtils2.getFromEnd(1, (ArrayList) this.controller.indicators);
            IndicatorRenderer currentRenderer = this.renderer;
            if (currentRenderer instanceof LinearRenderer) {
                currentRenderer.fillTrack(canvas, paint, 0.0f, first.startFraction, spec.trackColor, this.totalAlpha, gapSize);
                this.renderer.fillTrack(canvas, paint, last.endFraction, 1.0f, spec.trackColor, this.totalAlpha, gapSize);
            } else {
                canvas.save();
                canvas.rotate(last.rotation);
                this.renderer.fillTrack(canvas, paint, last.endFraction, first.startFraction + 1.0f, spec.trackColor, this.totalAlpha, gapSize);
                canvas.restore();
            }
        }
        // Each segment receives the current phase before it is drawn. From the second segment on,
        // the track fills between the previous end and this start; segments 0.1 to 0.3 and 0.5 to
        // 0.8 leave 0.3 to 0.5.
        for (int index = 0; index < ((ArrayList) this.controller.indicators).size(); index++) {
            IndicatorSegment segment = (IndicatorSegment) ((ArrayList) this.controller.indicators).get(index);
            segment.phaseFraction = this.getPhaseFraction();
            this.renderer.fillIndicator(canvas, paint, segment, this.totalAlpha);
            if (index > 0 && !fullTrack && hasTrack) {
                this.renderer.fillTrack(canvas, paint, ((IndicatorSegment) ((ArrayList) this.controller.indicators).get(index - 1)).endFraction, segment.startFraction, spec.trackColor, this.totalAlpha, gapSize);
            }
        }
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.renderer.getPreferredHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.renderer.getPreferredWidth();
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart, boolean animate) {
        boolean visibleForSuper = super.setVisible(visible, restart, animate);
        if (this.durationScaleProvider != null && AnimationScale.getAnimatorDurationScale(this.context.getContentResolver()) == 0.0f && this.fallbackDrawable != null) {
            return this.fallbackDrawable.setVisible(visible, restart);
        }
        if (!this.isRunning()) {
            this.controller.cancel();
        }
        if (visible && animate) {
            this.controller.start();
        }
        return visibleForSuper;
    }
}
