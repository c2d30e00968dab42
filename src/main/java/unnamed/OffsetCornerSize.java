/*
 * Wraps another corner size and adds a fixed offset to it, never going below zero. Nested wrappers
 * are flattened in the constructor, so equals and hashCode compare the innermost size and the
 * summed offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
    public final CornerSize inner;

    public final float offset;

    public OffsetCornerSize(float offset, CornerSize inner) {
        // Fold nested offsets into a single wrapper around the innermost size
        while (inner instanceof OffsetCornerSize) {
            // For example, an offset of 2 wrapping an offset of 3 around base becomes one wrapper
            // with offset 5 around base.
            offset += ((OffsetCornerSize) inner).offset;
            inner = ((OffsetCornerSize) inner).inner;
        }
        this.inner = inner;
        this.offset = offset;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // For example, an inner size of 4 with an offset of −6 gives −2, which is clamped to 0.
        return Math.max(0.0f, this.inner.getCornerSize(bounds) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize offsetCornerSize = (OffsetCornerSize) obj;
        // Because of the flattening, two chains with the same base and total offset compare equal.
        return this.inner.equals(offsetCornerSize.inner) && this.offset == offsetCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.inner, Float.valueOf(this.offset)});
    }
}
