/*
 * Reads and writes booleans, bytes, floats and doubles at raw offsets through sun.misc.Unsafe, as
 * a MemoryAccessor constructed with 4. Floats and doubles are stored as their int and long bit
 * patterns through the Unsafe instance. Booleans and bytes go through UnsafeMemory helpers chosen
 * by its USE_BIG_ENDIAN flag. The getters take the offset first and the object second and the
 * putters the reverse, but every Unsafe call receives the object and then the offset.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessor extends MemoryAccessor {
    /**
     * Set once at construction and read by the switch in every method; in each method shown, case
     * 0 and the default branch perform the same operation.
     */
    public final int variant;

    public UnsafeAccessor(Unsafe unsafe, int i) {
        // The superclass always receives 4; the constructor argument only sets variant.
        super(unsafe, 4);
        this.variant = i;
    }

    @Override
    public final boolean getBoolean(long j, Object obj) {
        switch (this.variant) {
            case 0:
                return UnsafeMemory.USE_BIG_ENDIAN ? UnsafeMemory.getBooleanBigEndian(j, obj) : UnsafeMemory.getBooleanLittleEndian(j, obj);
            default:
                return UnsafeMemory.USE_BIG_ENDIAN ? UnsafeMemory.getBooleanBigEndian(j, obj) : UnsafeMemory.getBooleanLittleEndian(j, obj);
        }
    }

    @Override
    public final float getFloat(long j, Object obj) {
        switch (this.variant) {
            case 0:
                // Reinterprets the stored int bits as a float, matching putFloat; because putFloat
                // uses Float.floatToIntBits, every NaN is stored with the same canonical bits.
                return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
            default:
                return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
        }
    }

    @Override
    public final double getDouble(long j, Object obj) {
        switch (this.variant) {
            case 0:
                // Reinterprets the stored long bits as a double, matching putDouble's
                // Double.doubleToLongBits encoding.
                return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
            default:
                return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
        }
    }

    @Override
    public final void putBoolean(long j, Object obj, boolean z) {
        switch (this.variant) {
            case 0:
                if (UnsafeMemory.USE_BIG_ENDIAN) {
                    // Stores true as byte 1 and false as 0, using the same endian-specific helper
                    // family that getBoolean reads with.
                    UnsafeMemory.putByteBigEndian(obj, j, z ? (byte) 1 : 0);
                    return;
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, j, z ? (byte) 1 : 0);
                    return;
                }
            default:
                if (UnsafeMemory.USE_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, j, z ? (byte) 1 : 0);
                    return;
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, j, z ? (byte) 1 : 0);
                    return;
                }
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        switch (this.variant) {
            case 0:
                if (UnsafeMemory.USE_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, j, b);
                    return;
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, j, b);
                    return;
                }
            default:
                if (UnsafeMemory.USE_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, j, b);
                    return;
                } else {
                    UnsafeMemory.putByteLittleEndian(obj, j, b);
                    return;
                }
        }
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        switch (this.variant) {
            case 0:
                this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
            default:
                this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        switch (this.variant) {
            case 0:
                this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
                return;
        }
    }
}
