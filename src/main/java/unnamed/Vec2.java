/*
 * A mutable 2D point. calculateDistance takes the heading from this point to a PathPoint and to
 * that PathPoint's origin, and wraps their difference by MathUtils.period.
 */
package unnamed;

public final class Vec2
{
    public float posX;
    public float posY;

    public Vec2()
    {
    }

    public Vec2(float x, float y)
    {
        posX = x;
        posY = y;
    }

    public float calculateDistance(PathPoint point)
    {
        float deltaX = point.getX() - posX;
        float deltaY = point.getY() - posY;

        float thisDistanceSq = MathUtils.heading(deltaX, deltaY);
        float otherDistanceSq = MathUtils.heading(point.origin[0] - posX, point.origin[1] - posY);

        float difference = thisDistanceSq - otherDistanceSq;
        float distanceKm = MathUtils.period;
        float normalized = MathUtils.wrap(difference, distanceKm);

        // A wrapped value within 0.0001 below the period is returned as 0, so a near-full turn
        // counts as no turn.
        if (normalized > distanceKm - 0.0001f) {
            return 0f;
        }
        return normalized;
    }
}
