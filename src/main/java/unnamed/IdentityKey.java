/*
 * Map key that matches DatabaseCallback instances by reference rather than by their own equals, so
 * distinct but equal callbacks stay separate entries.
 */
package unnamed;

public final class IdentityKey {
    public final DatabaseCallback key;

    public IdentityKey(DatabaseCallback key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if (o instanceof IdentityKey) {
            IdentityKey other = (IdentityKey) o;
            if (this.key == other.key)
                return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // identityHashCode agrees with the == test in equals. The added constant only shifts the
        // hash values.
        return System.identityHashCode(key) * 31 + 1237763640;
    }
}
