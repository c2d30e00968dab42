/*
 * Holds its own copy of a byte array and compares and hashes by content, so two wrappers over
 * equal bytes act as the same map key. of copies the data in, copyBytes copies it out, and
 * toString prints lowercase hex.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayWrapper {
    public final byte[] bytes;

    /**
     * Copies the first i bytes of bArr. An i larger than bArr.length makes arraycopy throw.
     */
    public ByteArrayWrapper(byte[] bArr, int i) {
        this.bytes = new byte[i];
        System.arraycopy(bArr, 0, this.bytes, 0, i);
    }

    /**
     * A null bArr is reported through Logger4 and yields null; otherwise the whole array is
     * copied.
     */
    public static ByteArrayWrapper of(byte[] bArr) {
        if (bArr != null) {
            int length = bArr.length;
            if (length > bArr.length) {
                length = bArr.length;
            }
            return new ByteArrayWrapper(bArr, length);
        }
        Logger4.report("data must be non-null");
        return null;
    }

    /**
     * Returns a fresh array, so changes to the result never reach the wrapped bytes.
     */
    public final byte[] copyBytes() {
        byte[] bArr = this.bytes;
        byte[] bArr2 = new byte[bArr.length];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        return bArr2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayWrapper)) {
            return false;
        }
        return Arrays.equals(((ByteArrayWrapper) obj).bytes, this.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Bytes(");
        StringBuilder stringBuilder2 = new StringBuilder(this.bytes.length * 2);
        for (byte b : this.bytes) {
            // Masking with 255 turns the signed byte into 0..255; e.g. -1 becomes 255, and 255/16
            // = 15 and 255%16 = 15 print "ff".
            int i = b & 255;
            stringBuilder2.append("0123456789abcdef".charAt(i / 16));
            stringBuilder2.append("0123456789abcdef".charAt(i % 16));
        }
        stringBuilder.append(stringBuilder2.toString());
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
