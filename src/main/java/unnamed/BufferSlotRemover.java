/*
 * When released, removes one parked element from a SharedBuffer, but only while the slot still
 * belongs to this remover.
 */
package unnamed;

public final class BufferSlotRemover implements Releasable {
    public final SharedBuffer buffer;
    public final Object element;
    public final long index;
    public final Waiter callback;

    public BufferSlotRemover(SharedBuffer buffer, long index, Object element, Waiter callback) {
        this.buffer = buffer;
        this.index = index;
        this.element = element;
        this.callback = callback;
    }

    @Override
    public final void release() {
        SharedBuffer sharedBuffer = this.buffer;
        synchronized (sharedBuffer) {
            // Indices below the head are already consumed, so there is nothing left to clear.
            if (this.index < sharedBuffer.head()) {
                return;
            }
            Object[] slots = sharedBuffer.slots;
            long slotIndex = this.index;
            slots.getClass();
            // The index maps to a slot by masking with length minus one, so index 13 in 8 slots
            // lands in slot 5. A different occupant there leaves the slot alone.
            if (slots[((int) slotIndex) & (slots.length - 1)] != this) {
                return;
            }
            BufferOps.setAt(slots, slotIndex, BufferOps.EMPTY);
            // cleanup runs inside the same monitor, right after the slot is emptied.
            sharedBuffer.cleanup();
        }
    }
}
