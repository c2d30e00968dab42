/*
 * Pairs a PointF with a PointAlignment anchor; the one-argument constructor uses
 * PointAlignment.DEFAULT.
 */
package unnamed;

import android.graphics.PointF;

public final class TouchPoint {
    public final PointF point;
    public final PointAlignment anchor;

    public TouchPoint(PointF point) {
        this(point, PointAlignment.DEFAULT);
    }

    public TouchPoint(PointF point, PointAlignment anchor) {
        this.point = point;
        this.anchor = anchor;
    }
}
