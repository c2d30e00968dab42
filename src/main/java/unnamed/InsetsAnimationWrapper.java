/*
 * Adapts a platform WindowInsetsAnimation to InsetsAnimationBase, forwarding every overridden
 * getter and the fraction setter through PlatformCompat to the wrapped animation.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationWrapper extends InsetsAnimationBase {
    public final WindowInsetsAnimation animation;

    public InsetsAnimationWrapper(WindowInsetsAnimation animation) {
        // The base receives zero and null, since each overridden method reads the wrapped
        // animation.
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final float getFraction() {
        return PlatformCompat.getFraction(animation);
    }

    @Override
    public final long getDuration() {
        return PlatformCompat.getDurationMillis(animation);
    }

    @Override
    public final float getInterpolatedFraction() {
        return PlatformCompat.getInterpolatedFraction(animation);
    }

    @Override
    public final int getTypeMask() {
        return PlatformCompat.getTypeMask(animation);
    }

    @Override
    public final void setFraction(float f) {
        PlatformCompat.setFraction(animation, f);
    }
}
