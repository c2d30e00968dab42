/*
 * Holds elements in an AtomicReferenceArray behind a volatile field; reads past the end return
 * null, and a write past the end copies the elements into a larger array and then swaps the field
 * to it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentGrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public ConcurrentGrowableArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> current = this.array;
        if (i < current.length()) {
            return current.get(i);
        }
        return null;
    }

    public final void set(int i, ArrayElement value) {
        AtomicReferenceArray<Object> current = this.array;
        int length = current.length();
        if (i < length) {
            current.set(i, value);
            return;
        }
        // The new size is at least i + 1 and at least double the length, e.g. length 4 with index
        // 9 gives 10, index 5 gives 8.
        int next = i + 1;
        int doubled = length * 2;
        AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(next > doubled ? next : doubled);
        for (int k = 0; k < length; k++) {
            grown.set(k, current.get(k));
        }
        grown.set(i, value);
        this.array = grown;
    }
}
