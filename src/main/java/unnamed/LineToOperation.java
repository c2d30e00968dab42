package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A path step that appends a straight line to (endX, endY), with that end point taken in the
 * coordinates before matrix applies.
 */
public final class LineToOperation extends PathOperation {
    public float endX;
    public float endY;

    @Override
    public final void apply(Matrix matrix, Path path) {
        // draw in untransformed space, then map the path back
        Matrix matrix2 = this.inverse;
        // The inherited inverse matrix is overwritten on every call, so one instance must not run
        // apply from two threads at once.
        matrix.invert(matrix2);
        path.transform(matrix2);
        path.lineTo(this.endX, this.endY);
        path.transform(matrix);
    }
}
