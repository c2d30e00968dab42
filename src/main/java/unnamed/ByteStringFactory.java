/*
 * Builds 5-byte values: one leading byte of 0 or 1, then the int in ByteBuffer's default
 * big-endian order. For example, onePrefixed(2) gives 01 00 00 00 02. EMPTY holds no bytes.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteStringFactory {
    public static final ImmutableBytes EMPTY = ImmutableBytes.copyOf(new byte[0]);

    public static final ImmutableBytes onePrefixed(int value) {
        return ImmutableBytes.copyOf(ByteBuffer.allocate(5).put((byte) 1).putInt(value).array());
    }

    public static final ImmutableBytes zeroPrefixed(int value) {
        return ImmutableBytes.copyOf(ByteBuffer.allocate(5).put((byte) 0).putInt(value).array());
    }
}
