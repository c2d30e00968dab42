/*
 * A thread-safe list of boxed ints that refuses to grow past a fixed cap.
 */
package unnamed;

import java.util.ArrayList;

public final class BoundedIntList {
    public final ArrayList values;

    public BoundedIntList() {
        this.values = new ArrayList(1);
    }

    // Holds at most 256 values; further adds are rejected
    public final boolean add(int value) {
        // Locking makes the size check and the insert one step, so concurrent adds cannot push the
        // size past the cap.
        synchronized (this) {
            if (this.values.size() < 256) {
                return this.values.add(Integer.valueOf(value));
            }
            return false;
        }
    }
}
