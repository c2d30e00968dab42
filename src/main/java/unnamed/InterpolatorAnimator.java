/*
 * Interpolator that delegates velocity and interpolation to whichever source is active; animateTo
 * always resets that source to the built-in spring interpolator and configures it for a move
 * between two positions.
 */
package unnamed;

public final class InterpolatorAnimator extends BaseInterpolator {
    public AlternateInterpolator alternateInterpolator;
    public final SpringInterpolator baseInterpolator;
    public InterpolatorSource activeInterpolator;

    public InterpolatorAnimator() {
        super();
        final SpringInterpolator interpolator = new SpringInterpolator();
        interpolator.backwards = false;
        this.baseInterpolator = interpolator;
        this.activeInterpolator = this.baseInterpolator;
    }

  @Override
    public final float getVelocity() {
        return activeInterpolator.getVelocity();
    }

    public final void animateTo(final float start, final float target, final float velocity, final float maxTime, final float maxAcceleration, final float maxVelocity) {
        final SpringInterpolator baseInterpolator = this.baseInterpolator;
        this.activeInterpolator = baseInterpolator;
        baseInterpolator.startPosition = start;
        int k;

        // Direction is backwards only when start exceeds target; the spring always gets a positive
        // distance, with velocity negated when backwards. For example, start 100 and target 40
        // give distance 60 and velocity -v. configure takes maxAcceleration, maxVelocity, then
        // maxTime, unlike this method's order.
        if (start > target) {
            k = 1;
        }else {
            k = 0;
        }
        baseInterpolator.backwards = (k != 0);
        if (baseInterpolator.backwards) {
            baseInterpolator.configure(-velocity, start - target, maxAcceleration, maxVelocity, maxTime);
            return;
        }
        baseInterpolator.configure(velocity, target - start, maxAcceleration, maxVelocity, maxTime);
    }

    @Override
    public final float getInterpolation(final float input) {
        return this.activeInterpolator.getInterpolation(input);
    }
}
