/*
 * Animator listener that toggles its owner's target animating flag: mode 0 sets it true when an
 * animation starts, mode 1 clears it when one ends, and any other case falls through to the
 * adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationToggleListener extends AnimatorListenerAdapter {
	public final int mode;
	public final AnimationController owner;

	public AnimationToggleListener(AnimationController owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		switch (mode) {
			case 1:
				owner.target.setAnimating(false);
				break;

			default:
				super.onAnimationEnd(animation);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		switch (mode) {
			case 0:
				owner.target.setAnimating(true);
				break;

			default:
				super.onAnimationStart(animation);
		}
	}
}
