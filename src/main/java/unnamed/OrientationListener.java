/*
 * Turns each rotation-vector sensor reading into a 4x4 rotation matrix that is adjusted for the
 * display's current rotation and expressed relative to the first reading. It reports that matrix,
 * with the roll angle, to the first two callbacks. The float buffers are reused on every event,
 * with tempMatrix as scratch for copies and for the angle calculation.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

public final class OrientationListener implements SensorEventListener {
    public final Display display;
    public final ai2[] callbacks;
    public final float[] rotationMatrix;
    public final float[] tempMatrix;
    public final float[] originMatrix;
    public final float[] eulerAngle;
    /**
     * False until the first event, which hands originMatrix and that event's adjusted matrix to
     * m5.a; every event is then multiplied by originMatrix.
     */
    public boolean originSet;

    public OrientationListener(Display display, ai2... callbacks) {
        this.rotationMatrix = new float[16];
        this.tempMatrix = new float[16];
        this.originMatrix = new float[16];
        this.eulerAngle = new float[3];
        this.display = display;
        this.callbacks = callbacks;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
        int rotation = this.display.getRotation();
        // Remap the rotation matrix to account for the current display rotation.
        if (rotation != 0) {
            int axisX = SensorManager.AXIS_X;
            int axisY;
            if (rotation == 1) {
                axisX = SensorManager.AXIS_Y;
                axisY = SensorManager.AXIS_MINUS_X;
            } else {
                axisY = SensorManager.AXIS_Y;
                if (rotation == 2) {
                    axisY = SensorManager.AXIS_MINUS_Y;
                    axisX = SensorManager.AXIS_MINUS_X;
                } else if (rotation != 3) {
                    zj3.s();
                    return;
                } else {
                    axisX = SensorManager.AXIS_MINUS_Y;
                    axisY = SensorManager.AXIS_X;
                }
            }
            // remapCoordinateSystem needs distinct input and output arrays, so the matrix is
            // copied aside first.
            System.arraycopy(this.rotationMatrix, 0, this.tempMatrix, 0, this.tempMatrix.length);
            SensorManager.remapCoordinateSystem(this.tempMatrix, axisX, axisY, this.rotationMatrix);
        }
        // This remap writes to tempMatrix only to derive the angles, which leaves rotationMatrix
        // as the display-adjusted matrix.
        SensorManager.remapCoordinateSystem(this.rotationMatrix, 1, 131, this.tempMatrix);
        SensorManager.getOrientation(this.tempMatrix, this.eulerAngle);
        float roll = this.eulerAngle[2];
        Matrix.rotateM(this.rotationMatrix, 0, 90.0F, 1.0F, 0.0F, 0.0F);
        if (!this.originSet) {
            m5.a(this.originMatrix, this.rotationMatrix);
            this.originSet = true;
        }
        // multiplyMM's result is undefined when it overlaps an input, hence this copy.
        System.arraycopy(this.rotationMatrix, 0, this.tempMatrix, 0, this.tempMatrix.length);
        Matrix.multiplyMM(this.rotationMatrix, 0, this.tempMatrix, 0, this.originMatrix, 0);
        for (int i = 0; i < 2; i++) {
            callbacks[i].a(roll, rotationMatrix);
        }
    }
}
