/*
 * Simulates a damped spring over time and returns its position as the interpolated value. Each
 * call advances the state from lastTime to the given time in equal substeps, with acceleration
 * (−mass·displacement − damping·velocity)/stiffness. Boundary bits can reflect the motion at 0 and
 * 1. Once settled, the position snaps to restPosition.
 */
package unnamed;

/**
 * 阻尼弹簧插值器
 */
public final class SpringInterpolator implements Settleable {
    public double mass;
    public float lastTime;
    public float velocity;
    public double damping;
    public float threshold;
    public float stiffness;
    public int boundaryMode;
    public float position;//当前位置
    public double restPosition;//结束位置

    @Override
    public final boolean isSettled() {
        // Settling compares sqrt((mass·d² + stiffness·v²)/mass) with threshold. For example, mass
        // 100, stiffness 1, d 0.01 and v 0 give 0.01.
        double d2 = (this.position - this.restPosition);
        double d3 = (this.mass * d2 * d2) + ((double) this.velocity * this.velocity * this.stiffness);
        return Math.sqrt(d3 / this.mass) <= this.threshold;
    }

    @Override
    public final float getOffset() {
        return 0.0F;
    }

    @Override
    public final float getInterpolation(float f) {
        double d2 = (f - lastTime);
        // 仅在时间前进时推进模拟
        if (!(d2 <= 0.0d)) {
            int i = 0;
            double d3 = this.mass;
            double d5 = this.damping;
            double dSqrt = Math.sqrt(d3 / this.stiffness) * d2;
            // The number of substeps is int(9/(4·sqrt(mass/stiffness)·dt) + 1). For mass 100,
            // stiffness 1 and dt 0.016 this is int(14.06 + 1) = 15 substeps of about 0.00107 each.
            double d6 = (9.0d / (4.0d * dSqrt)) + 1.0d;
            int i2 = (int) d6;

            double d7 = d2 / i2;
            while (i < i2) {
                double d8 = this.position;
                double d9 = this.restPosition;
                double d10 = this.velocity;
                double d11 = this.stiffness;
                // 半步速度
                double d12 = ((((-d3) * (d8 - d9)) - (d10 * d5)) / d11) * d7 / 2.0d + d10;
                // 整步速度增量
                double d13 = (((-((d7 * d12 / 2.0d) + d8 - d9)) * d3 - (d12 * d5)) / d11) * d7;
                this.velocity = this.velocity + (float) d13;
                this.position = this.position + (float) ((d13 / 2.0d + d10) * d7);
                int i3 = this.boundaryMode;
                // Bit 1 reflects a position below 0 and bit 2 one above 1, flipping the velocity
                // each time. A mode of 0 leaves both edges open.
                if (i3 > 0) {
                    float f2 = this.position;
                    if ((f2 < 0.0f) && ((i3 & 1) == 1)) {
                        this.position = -f2;
                        this.velocity = -this.velocity;
                    }
                    float f3 = this.position;
                    if ((f3 > 1.0f) && ((this.boundaryMode & 2) == 2)) {
                        this.position = 2.0f - f3;
                        this.velocity = (float) (-this.velocity);
                    }
                }
                i++;

            }
        }

        this.lastTime = f;
        // Once settled, the state snaps to the exact rest value, so the last frame lands on it and
        // later calls stay there.
        if (isSettled()) {
            position = (float) restPosition;
        }
        return position;
    }
}
