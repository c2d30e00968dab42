/*
 * Builds a path as two lists kept side by side. applyTo replays segments in order onto an android
 * Path through a Matrix, while ops holds shadow operations that also track, in degrees, the
 * direction the outline faces. arcTo and lineTo each append to both lists. Each first calls turnTo
 * so that ops turns to the new segment's start angle, then updates the current point and angle.
 * reset clears both lists, and the constructor resets to the origin facing 270.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ArcPathBuilder {
    public final ArrayList segments;
    public final ArrayList ops;
    public float startAngle;
    public float currentAngle;
    public float startX;
    public float startY;
    public float currentX;
    public float currentY;

    public ArcPathBuilder() {
        segments = new ArrayList();
        ops = new ArrayList();
        this.reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    public void applyTo(Matrix matrix, Path path) {
        ArrayList segmentList = this.segments;
        int size = segmentList.size();
        for(int index = 0; index < size; ++index) {
            ((PathOperation)segmentList.get(index)).applyToPath(matrix, path);
        }
    }

    public void arcTo(float left, float top, float right, float bottom, float arcStartAngle, float sweepAngle) {
        ArcToOperation arcOperation = new ArcToOperation(left, top, right, bottom);
        arcOperation.startAngle = arcStartAngle;
        arcOperation.sweepAngle = sweepAngle;
        this.segments.add(arcOperation);
        ArcShadow operation = new ArcShadow(arcOperation);
        float endAngle = arcStartAngle + sweepAngle;
        boolean reversed = sweepAngle < 0.0f;
        // A negative sweep runs the arc backwards, so the shadow angles are flipped by 180 and
        // wrapped: start 90 with sweep -90 gives end 0, shadow start 270 and shadow end 180.
        float shadowEndAngle = reversed?(180.0f + endAngle) % 360.0f:endAngle;
        float shadowStartAngle = reversed?(180.0f + arcStartAngle) % 360.0f:arcStartAngle;
        this.turnTo(shadowStartAngle);
        this.ops.add(operation);
        this.currentAngle = shadowEndAngle;
        // The new current point is the ellipse point at endAngle: the centre plus half-width times
        // cos and half-height times sin. For example, oval (0,0,100,100) with endAngle 90 ends at
        // (50,100).
        this.currentX = (left + right)*0.5f + (right - left)/2.0f*((float)Math.cos(Math.toRadians(((double)endAngle))));
        this.currentY = (top + bottom)*0.5f + ((bottom - top)/2.0f)*((float)Math.sin(Math.toRadians(((double)endAngle))));
    }

    public void lineTo(float x, float y) {
        LineToOperation lineToOperation = new LineToOperation();
        lineToOperation.endX = x;
        lineToOperation.endY = y;
        this.segments.add(lineToOperation);
        LineShadow operation = new LineShadow(lineToOperation, this.currentX, this.currentY);
        float shadowStartAngle = operation.getAngle() + 270.0f;
        float shadowEndAngle = operation.getAngle() + 270.0f;
        this.turnTo(shadowStartAngle);
        this.ops.add(operation);
        this.currentAngle = shadowEndAngle;
        this.currentX = x;
        this.currentY = y;
    }

    public void reset(float x, float y, float angle, float sweepAngle) {
        this.startX = x;
        this.startY = y;
        this.currentX = x;
        this.currentY = y;
        this.currentAngle = angle;
        this.startAngle = (angle + sweepAngle) % 360.0f;
        this.segments.clear();
        this.ops.clear();
    }

    // Adds a zero-size arc at the current point so the shadow turns to the given angle.
    public void turnTo(float angle) {
        if(this.currentAngle != angle) {
            // For angles within 0 to 360 this is the forward turn: going from 350 to 10 gives (10
            // - 350 + 360) % 360 = 20. A turn over 180 adds nothing and leaves currentAngle
            // unchanged.
            float sweep = (angle - this.currentAngle + 360.0f) % 360.0f;
            if(!(sweep > 180.0f)) {
                ArcToOperation arcOperation = new ArcToOperation(this.currentX, this.currentY, this.currentX, this.currentY);
                arcOperation.startAngle = this.currentAngle;
                arcOperation.sweepAngle = sweep;
                this.ops.add(new ArcShadow(arcOperation));
                this.currentAngle = angle;
            }
        }
    }
}
