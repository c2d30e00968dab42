/*
 * Holds a shape's path points plus a vertex and a center, each stored as a long, and a convex
 * flag. transform maps every point and both positions through the same callback and returns a new
 * instance, leaving this one unchanged. toString prints both positions through FloatFormatter.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class CornerShape extends Shape {
    public final long vertex;
    public final long center;
    public final boolean convex;

    public CornerShape(List list, long vertex, long center, boolean convex) {
        super(Objects.requireNonNull(list));
        this.vertex = vertex;
        this.center = center;
        this.convex = convex;
    }

    @Override // unnamed.Shape
    public final Shape transform(DatabaseCallback callback) {
        PathBuilder b = PathFactory.newBuilder();
        List list = this.points;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PathPoint pointData = (PathPoint) list.get(i);
            b.add(pointData.transform(callback));
        }
        // The collected builder is copied through PathFactory, and that copy, not b, becomes the
        // new shape's point list.
        PathBuilder pathBuilder = PathFactory.copyOf(b);
        // Vertex and center go through the same callback as the points, so the shape stays
        // consistent; convex carries over unchanged.
        long vertex = MathUtils2.transformPoint(this.vertex, callback);
        long center = MathUtils2.transformPoint(this.center, callback);
        return new CornerShape(pathBuilder, vertex, center, convex);
    }

    @Override
    public final String toString() {
        String str = "Corner: vertex=" + FloatFormatter.format(this.vertex) + ", center=" + FloatFormatter.format(this.center) + ", convex=" + this.convex;
        return str;
    }
}
