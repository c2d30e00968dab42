/*
 * Wraps a byte array as a tv value whose size is the array length and whose reads start at offset
 * 0. equals checks identity, type, size and emptiness first. Other tv kinds compare through their
 * own equals. Two LiteralByteString objects compare their field a, then walk the bytes one by one.
 */
package unnamed;

public class LiteralByteString extends pv {
    private static final long serialVersionUID = 1;
    public final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        this.a = 0;
        // bytes.getClass() throws NullPointerException on a null array before the field is set.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override // unnamed.tv
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public void copyTo(int length, byte[] target) {
        // Copies the first length bytes of the array into the start of target; System.arraycopy
        // throws if length exceeds either array.
        System.arraycopy(this.bytes, 0, target, 0, length);
    }

    @Override // unnamed.tv
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof tv) || size() != ((tv) obj).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (!(obj instanceof LiteralByteString)) {
            return obj.equals(this);
        }
        LiteralByteString other = (LiteralByteString) obj;
        int hash = this.a;
        int otherHash = other.a;
        // Cached hashes that differ mean the contents differ
        if (hash != 0 && otherHash != 0 && hash != otherHash) {
            return false;
        }
        int size = size();
        if (size <= other.size()) {
            if (size > other.size()) {
                throw new IllegalArgumentException(StringUtils2.n("Ran off end of other: 0, ", size, ", ").append(other.size()).toString());
            }
            byte[] otherBytes = other.bytes;
            int end = getOffset() + size;
            int index = getOffset();
            int otherIndex = other.getOffset();
            // Example: comparing {1,2} with {1,3} matches at index 0 and returns false at index 1.
            while (index < end) {
                if (this.bytes[index] != otherBytes[otherIndex]) {
                    return false;
                }
                index++;
                otherIndex++;
            }
            return true;
        }
        Logger4.c(size, size());
        return false;
    }

    @Override // unnamed.tv
    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    public int getOffset() {
        return 0;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }
}
