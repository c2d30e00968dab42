/*
 * Collects bytes into a growable array, but only while enabled is true. Each append copies data
 * from offset up to maxOffset, exclusive, to the current position and advances it.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitBuffer {
    public static final byte[] START_CODE = {0, 0, 1};
    public boolean enabled;
    public int position;
    public int countBeforeNal;
    public byte[] buffer;

    public final void append(byte[] data, int offset, int maxOffset) {
        if (this.enabled) {
            int readLength = maxOffset - offset;
            byte[] buffer = this.buffer;
            int capacity = buffer.length;
            int requiredCapacity = this.position + readLength;
            // Growth doubles the required size: for example, position 12 in a 16-byte buffer plus
            // 10 bytes needs 22, so the buffer grows to 44.
            if (capacity < requiredCapacity) {
                buffer = Arrays.copyOf(buffer, requiredCapacity * 2);
                this.buffer = buffer;
            }
            System.arraycopy(data, offset, buffer, this.position, readLength);
            this.position += readLength;
        }
    }
}
