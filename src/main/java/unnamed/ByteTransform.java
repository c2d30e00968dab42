/*
 * Declares one operation that turns a slice of a byte array, given by offset and size, into a byte
 * array.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(byte[] input, int offset, int size);
}
