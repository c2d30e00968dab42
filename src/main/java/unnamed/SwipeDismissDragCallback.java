/*
 * Drag callback for swipe-to-dismiss. It captures a view for one pointer at a time and limits
 * horizontal movement according to behavior.d. It fades the view as it moves away from where it
 * was captured. On release it chooses between settling back and moving off by a full width.
 * onViewCaptured must run first, because it records initialLeft, which clamping, fading and
 * release all measure from. The settle goes through behavior.a, with a TaskRunnable posted on the
 * view's animation loop to follow it.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends ViewDragCallback {
    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer holds the view, so any pointer may capture it.
     */
    public int activePointerId;
    public int initialLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        // Capture is allowed only when the view is free or held by the same pointer, and
        // behavior.w accepts the view.
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && this.behavior.w(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        boolean isRtl;
        int minLeft, maxLeft;
        isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Take initialLeft 100 and width 300. With d 0 in a left-to-right layout, left is clamped
        // to 100..400, so the view only moves right. d 1 mirrors this, and any other value allows
        // 400 px on either side.
        int i = behavior.d;
        if (i == 0) {
            if (isRtl) {
                minLeft = this.initialLeft - view.getWidth();
                maxLeft = this.initialLeft;
            } else {
                minLeft = this.initialLeft;
                maxLeft = minLeft + view.getWidth();
            }
        } else if (i == 1) {
            if (isRtl) {
                minLeft = this.initialLeft;
                maxLeft = minLeft + view.getWidth();
            } else {
                minLeft = this.initialLeft - view.getWidth();
                maxLeft = this.initialLeft;
            }
        } else {
            minLeft = this.initialLeft - view.getWidth();
            maxLeft = this.initialLeft + view.getWidth();
        }

        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Keeps the current top, so the view never moves vertically.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int activePointerId) {
        this.activePointerId = activePointerId;
        this.initialLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Flag stays set only while this callback asks the parent not to intercept
            behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.c = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {}

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        // Alpha falls linearly between fractions e and f of the width. For example, width 200, e
        // 0.1 and f 0.6 put the fade between 20 and 120 px. A 70 px drag then gives
        // (70-20)/(120-20) = 0.5, so alpha is 0.5.
        float startAlphaSwipeDistance = view.getWidth() * behavior.e;
        float endAlphaSwipeDistance = view.getWidth() * behavior.f;
        float distance = Math.abs(left - initialLeft);

        if (distance <= startAlphaSwipeDistance) {
            view.setAlpha(1f);
        } else if (distance >= endAlphaSwipeDistance) {
            view.setAlpha(0f);
        } else {
            float fraction = (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            view.setAlpha(Math.min(Math.max(0f, 1f - fraction), 1f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        // Frees the view so that the next capture can come from any pointer.
        this.activePointerId = -1;
        int childWidth = view.getWidth();
        boolean dismiss = false;
        int targetLeft;

        // Any horizontal velocity decides by direction alone. d 2 dismisses on any fling, while d
        // 0 and d 1 need a fling the allowed way, with the direction flipped under RTL.
        if (xvel != 0f) {
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int i = behavior.d;
            if (i == 2) {
                dismiss = true;
            } else if (i == 0) {
                dismiss = isRtl ? xvel < 0f : xvel > 0f;
            } else if (i == 1) {
                dismiss = isRtl ? xvel > 0f : xvel < 0f;
            }
        } else {
            // With no velocity, the view dismisses once it has moved at least half its width;
            // width 300 gives a threshold of 150 px.
            int distance = view.getLeft() - this.initialLeft;
            int thresholdDistance = Math.round(view.getWidth() * 0.5F);
            dismiss = Math.abs(distance) >= thresholdDistance;
        }

        if (dismiss) {
            // A negative fling always exits left. Otherwise the view exits toward the side of
            // initialLeft it already lies on, one full width away.
            targetLeft = xvel < 0f ? this.initialLeft - childWidth :
                    (view.getLeft() < this.initialLeft ? this.initialLeft - childWidth : this.initialLeft + childWidth);
        } else {
            targetLeft = this.initialLeft;
        }

        // A true result from behavior.a means a settle toward targetLeft has started, so the task
        // carrying the dismiss outcome is posted to follow it.
        if (behavior.a.p(targetLeft, view.getTop())) {
            TaskRunnable task = new TaskRunnable(behavior, view, dismiss);
            view.postOnAnimation(task);
        } else if (dismiss) {
            // Already at the target, so report the dismissal straight away.
            new TaskRunnable(behavior, view, true).run();
        }
    }
}
