/*
 * Folds bytes from offset up to offset + length into a running int hash, multiplying by 31 before
 * adding each signed byte, with overflow wrapping.
 */
package unnamed;

public abstract class ByteHashUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static int hashBytes(int hash, int offset, int length, byte[] bytes) {
        for (int i = offset; i < offset + length; i++) {
            hash = (31 * hash) + bytes[i];
        }
        return hash;
    }
}
