/*
 * Models motion under constant deceleration from an initial velocity. It returns the position at a
 * given time and writes the current velocity into the layout's t field, which getVelocity reads
 * back. The sign of initialVelocity chooses the branch. Time is clamped at the moment the velocity
 * reaches zero, so the position stops changing after that point.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionDeceleratingInterpolator extends VelocityInterpolator {
    public float initialVelocity;
    public float deceleration;
    public final MotionLayout layout;
    public float startPosition;

    public MotionDeceleratingInterpolator(MotionLayout layout) {
        this.layout = layout;
        this.initialVelocity = 0.0f;
        this.startPosition = 0.0f;
    }

    @Override
    public final float getVelocity() {
        return this.layout.t;
    }

    @Override
    public final float getInterpolation(float time) {
        if (this.initialVelocity > 0.0f) {
            // Stop time: for example, velocity 4 with deceleration 2 stops at 2. A time of 3 is
            // then clamped to 2, t becomes 0, and the result is 4*2 - 4*2/2 = 4 plus
            // startPosition.
            float position = this.initialVelocity / this.deceleration;
            if (position < time) {
                time = position;
            }

            float distance = this.deceleration * time;
            this.layout.t = this.initialVelocity - distance;
            return this.initialVelocity * time - distance * time / 2.0f + this.startPosition;
        } else {
            // This is the mirror case: deceleration is added to the negative velocity, and the
            // stop time uses the velocity's magnitude.
            float position = -this.initialVelocity / this.deceleration;
            if (position < time) {
                time = position;
            }

            float distance = this.deceleration * time;
            this.layout.t = distance + this.initialVelocity;
            return distance * time / 2.0f + this.initialVelocity * time + this.startPosition;
        }
    }
}
