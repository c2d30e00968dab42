/*
 * Adds no behaviour of its own; the constructor only hands the scope to ScopedHolderBase.
 */
package unnamed;

public final class ScopedStateHolder extends ScopedHolderBase {
    public ScopedStateHolder(HolderScope scope) {
        super(scope);
    }
}
