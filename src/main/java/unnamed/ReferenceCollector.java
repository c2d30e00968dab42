/*
 * Flow collector that writes each emitted StateSnapshot into a shared AtomicReference, so the
 * latest value can be read by any holder of that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceCollector implements v21 {
    public final AtomicReference atomicReference;

    public ReferenceCollector(AtomicReference atomicReference) {
        this.atomicReference = atomicReference;
    }

    @Override
    public final Object emit(Object obj, o80 continuation) {
        StateSnapshot snapshot = (StateSnapshot) obj;
        this.atomicReference.set(snapshot);
        // Returns the shared UnitValue instance as the completion result.
        return UnitValue.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares ReferenceAdapter wrappers of both references.
        if ((obj instanceof v21) && (obj instanceof ReferenceCollector)) {
            return new ReferenceAdapter(this.atomicReference).equals(new ReferenceAdapter(((ReferenceCollector) obj).atomicReference));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        AtomicReference atomicReference = this.atomicReference;
        int hash = (atomicReference != null ? atomicReference.hashCode() : 0) * 31;
        // Mixes the reference hash with the AtomicReference class hash and fixed constants.
        return (((((AtomicReference.class.hashCode() + hash) * 31 + 113762) * 31 - 869290769) * 31 + 1237) * 31 + 2) * 31
                + 2;
    }
}
