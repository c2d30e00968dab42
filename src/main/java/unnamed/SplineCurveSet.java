/*
 * Collects time and value key frames, then on build sorts them by time, drops repeated times and
 * creates the CurveFit that getPos evaluates. Key frames must be added before build, and build
 * must run before getPos, which reads curveFit. Subclasses decide how a value is applied to a
 * View.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

public abstract class SplineCurveSet {
    public int count;
    public int[] times = new int[10];
    public float[] values = new float[10];
    public CurveFit curveFit;
    public String label;

    public final float getPos(float t) {
        return (float) this.curveFit.evaluate(t);
    }

    public void add(int time, float value) {
        // Both arrays double together when full, e.g. the eleventh add grows them from 10 to 20
        // entries.
        if (this.times.length < this.count + 1) {
            this.times = Arrays.copyOf(this.times, this.times.length * 2);
            this.values = Arrays.copyOf(this.values, this.values.length * 2);
        }
        this.times[this.count] = time;
        this.values[this.count] = value;
        this.count++;
    }

    public abstract void setProperty(View view, float f);

    public void build(int duration) {
        if (this.count == 0) {
            return;
        }
        int[] keyTimes = this.times;
        float[] keyValues = this.values;
        // Iterative quicksort of the key frames by time, keeping values aligned.
        int[] stack = new int[keyTimes.length + 10];
        stack[0] = this.count - 1;
        stack[1] = 0;
        int top = 2;
        while (top > 0) {
            int low = stack[--top];
            int high = stack[--top];
            if (low < high) {
                // Partitions around the last time: times not above it move left, with their values
                // swapped alongside.
                int pivot = keyTimes[high];
                int store = low;
                for (int j = low; j < high; j++) {
                    if (keyTimes[j] <= pivot) {
                        int swapTime = keyTimes[store];
                        keyTimes[store] = keyTimes[j];
                        keyTimes[j] = swapTime;
                        float swapValue = keyValues[store];
                        keyValues[store] = keyValues[j];
                        keyValues[j] = swapValue;
                        store++;
                    }
                }
                int swapTime = keyTimes[store];
                keyTimes[store] = keyTimes[high];
                keyTimes[high] = swapTime;
                float swapValue = keyValues[store];
                keyValues[store] = keyValues[high];
                keyValues[high] = swapValue;
                stack[top++] = store - 1;
                stack[top++] = low;
                stack[top++] = high;
                stack[top++] = store + 1;
            }
        }
        // Counts distinct times in the now sorted array, e.g. times 0, 50, 50, 100 give 3.
        int distinct = 1;
        for (int i = 1; i < this.count; i++) {
            if (this.times[i - 1] != this.times[i]) {
                distinct++;
            }
        }
        double[] positions = new double[distinct];
        // A one-column matrix: each point holds a single value.
        double[][] points = (double[][]) Array.newInstance(double.class, distinct, 1);
        int index = 0;
        for (int i = 0; i < this.count; i++) {
            // Keeps the first key frame in sorted order for each time and scales time by 0.01, so
            // time 50 becomes position 0.5.
            if (i <= 0 || this.times[i] != this.times[i - 1]) {
                positions[index] = this.times[i] * 0.01;
                points[index][0] = this.values[i];
                index++;
            }
        }
        this.curveFit = CurveFit.create(duration, positions, points);
    }

    @Override
    public final String toString() {
        String str = this.label;
        // Appends each key frame to the label as a time and value pair, with at most two decimals.
        NumberFormat format = new DecimalFormat("##.##");
        for (int i = 0; i < this.count; i++) {
            str = StringBuilderUtils.concat(str, "[").append(this.times[i]).append(" , ")
                    .append(format.format(this.values[i])).append("] ").toString();
        }
        return str;
    }
}
