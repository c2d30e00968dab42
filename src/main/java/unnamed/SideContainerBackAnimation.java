/*
 * Drives a predictive-back effect for a side panel. While a gesture moves, updateBackProgress
 * scales the panel toward or away from the swipe edge and counter-scales its children. resetScale
 * animates the scale back to 1, and startTranslationAnimation slides the panel off toward its
 * closing edge. The three distances are read from dimension resources once and divided by the
 * current size on every update.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elrirel.musicplayer.R;

/**
 * Predictive back animation helper for views that slide out to the side edge of the window.
 *
 * <p>Scales the view along the X and Y axis while a back gesture is in progress.
 */
public final class SideContainerBackAnimation extends BaseBackAnimation {
  /**
   * Maximum horizontal shrink and grow and maximum vertical shrink, in pixels; updateBackProgress
   * turns them into fractions of the view size.
   */
  public final float scaleXMaxDistanceShrink;
  public final float scaleXMaxDistanceGrow;
  public final float scaleYMaxDistance;

  public SideContainerBackAnimation(View view) {
    super(view);

    Resources resources = view.getResources();

    scaleXMaxDistanceShrink = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
    scaleXMaxDistanceGrow = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
    scaleYMaxDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
  }

  public final void resetScale() {
    if (getBackEvent() == null) {
      return;
    }

    AnimatorSet set = new AnimatorSet();
    set.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));

    // Children only get their Y scale restored here; their pivots stay where updateBackProgress
    // put them.
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); ++i) {
        View child = viewGroup.getChildAt(i);

        set.playTogether(
                ObjectAnimator.ofFloat(child, View.SCALE_Y, 1f));
      }
    }

    set.setDuration(resetDuration);
    set.start();
  }

  // Scales the view towards the swipe edge, and counter-scales the children so that their
  // content keeps its proportions.
  public final void updateBackProgress(float progress, int swipeEdge, boolean swipingStartingNow) {
    float interpolatedProgress = interpolator.getInterpolation(progress);
    boolean isTouchEdgeOnLeft = (Gravity.getAbsoluteGravity(swipeEdge, view.getLayoutDirection())
            & Gravity.LEFT)
            == Gravity.LEFT;
    // Grows when a gesture starting now comes from the left edge or a continuing one from the
    // right; otherwise it shrinks.
    boolean grow = swipingStartingNow == isTouchEdgeOnLeft;
    int viewWidth = view.getWidth();
    int viewHeight = view.getHeight();
    // Before layout the size is zero, and the divisions below would give infinite or NaN
    // fractions.
    if (viewWidth <= 0 || viewHeight <= 0) {
      return;
    }

    float maxScaleXShrinkFraction = scaleXMaxDistanceShrink / viewWidth;
    float maxScaleXGrowFraction = scaleXMaxDistanceGrow / viewWidth;
    float maxScaleYDistanceFraction = scaleYMaxDistance / viewHeight;
    // Pivots on the touched edge, so that edge stays still while the opposite edge moves.
    view.setPivotX(isTouchEdgeOnLeft ? 0 : viewWidth);

    float scaleXProgress = AnimationUtils2.lerp(0, grow ? maxScaleXGrowFraction : -maxScaleXShrinkFraction, interpolatedProgress);
    // Example: with scaleXProgress 0.05 the view scales to 1.05 and, when growing, each child to
    // 0.95; childScaleY is scaleX/scaleY times that, so with scaleY 0.98 it comes to about 1.018.
    float scaleX = 1f + scaleXProgress;
    float scaleY = 1f - AnimationUtils2.lerp(0, maxScaleYDistanceFraction, interpolatedProgress);

    if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
      return;
    }
    view.setScaleX(scaleX);
    view.setScaleY(scaleY);

    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); ++i) {
        View child = viewGroup.getChildAt(i);

        // Pivots are in child coordinates: for a left touch the child pivot sits at the parent's
        // right edge, for a right touch at the parent's left edge, and Y pivots at the parent's
        // top.
        float pivotX = isTouchEdgeOnLeft ? viewWidth - child.getRight() + child.getWidth() : -child.getLeft();
        child.setPivotX(pivotX);

        child.setPivotY(-child.getTop());

        float childScaleX = grow ? 1f - scaleXProgress : 1f;
        float childScaleY = scaleY != 0 ? (scaleX / scaleY) * childScaleX : 1f;

        if (Float.isNaN(childScaleX) || Float.isNaN(childScaleY)) {
          continue;
        }

        child.setScaleX(childScaleX);
        child.setScaleY(childScaleY);
      }
    }
  }

  public final void startTranslationAnimation(
          BackEventData backEvent,
          int closingGravity,
          AnimatorListenerAdapter animatorListenerAdapter,
          ValueAnimator.AnimatorUpdateListener updateListener) {
    // Swipe edge 0 is the left edge.
    boolean touchEdgeIsLeft = backEvent.swipeEdge == 0;
    boolean closingLeft = (Gravity.getAbsoluteGravity(closingGravity, view.getLayoutDirection())
            & Gravity.LEFT)
            == Gravity.LEFT;
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    int margin;
    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
      margin = closingLeft ? marginParams.leftMargin : marginParams.rightMargin;
    } else {
      margin = 0;
    }
    // The distance is the scaled width plus the closing-side margin; for example, width 300 at
    // scale 0.95 with margin 16 gives 301, negated when closing to the left.
    float translationPos =
            (view.getWidth() * view.getScaleX())
                    +
                    margin;
    float translationX = closingLeft ? -(translationPos) : (translationPos);
    // Slide the view out towards the closing edge.
    ObjectAnimator translationAnimation =
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, translationX);
    if (updateListener != null) {
      translationAnimation.addUpdateListener(updateListener);
    }
    translationAnimation.setInterpolator(new EaseOutInterpolator(1));
    // The duration comes from baseDuration, the gesture progress and minDuration through
    // AnimationUtils2.interpolate.
    translationAnimation.setDuration(
            AnimationUtils2.interpolate(
                    baseDuration, backEvent.progress, minDuration));
    // BackAnimationEndListener is added before the caller's listener, and animators notify
    // listeners in the order they were added.
    translationAnimation.addListener(
            new BackAnimationEndListener(this, touchEdgeIsLeft, closingGravity));
    translationAnimation.addListener(animatorListenerAdapter);
    translationAnimation.start();
  }
}
