/*
 * Node of a concurrent doubly linked list whose next and prev links are volatile fields, read,
 * written and compare-and-swapped through Unsafe at offsets resolved once in the static
 * initializer. getNext maps the si1.a sentinel to null, so callers see null both when next is
 * unset and when it holds the sentinel. remove splices the node out without locks: it finds the
 * nearest predecessor and successor for which the subclass's isRemoved is false, points the
 * successor's prev back at that predecessor, points the predecessor's next forward at the
 * successor, and restarts if either neighbour turns out to be removed afterwards.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class LockFreeListNode {
    public static final int INITIAL_STATE;
	public static final long NEXT_OFFSET;
    public static final long PREV_OFFSET;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;
	
    static {
        try {
			INITIAL_STATE = 0;
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            NEXT_OFFSET = unsafe.objectFieldOffset(LockFreeListNode.class.getDeclaredField("_next$volatile"));
            PREV_OFFSET = unsafe.objectFieldOffset(LockFreeListNode.class.getDeclaredField("_prev$volatile"));
        }
        catch(Throwable thrown) {
            // Rethrows the reflection failure unchanged through an unchecked generic cast; the
            // throw statement also lets the final offset fields count as definitely assigned.
            throw rethrow$(thrown);
        }
    }

    public LockFreeListNode(p23 prev) {
        super();
        // Only prev is set; next stays null until another operation writes it.
        this._prev$volatile = prev;
    }

    public final void clearPrev() {
        UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
    }

    public final LockFreeListNode getNext() {
        Object unsafe_getter = UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
        return unsafe_getter == si1.a ? null : ((LockFreeListNode)unsafe_getter);
    }

    public abstract boolean isRemoved();

    public final void remove() {
        // With no successor there is nothing to relink, so remove returns at once.
        if(this.getNext() == null) {
            return;
        }

        retry:
        while(true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long prevOffset = PREV_OFFSET;
            // skip removed predecessors
            LockFreeListNode prev;
            // Walks prev links back to the first live node or null; for example, A <- B(removed)
            // <- this gives prev = A.
            for(prev = (LockFreeListNode)unsafe.getObjectVolatile(this, prevOffset); prev != null && prev.isRemoved(); prev = (LockFreeListNode)UnsafeHolder.UNSAFE.getObjectVolatile(prev, prevOffset)) {
            }

            LockFreeListNode next = this.getNext();
            // Throws NullPointerException if next became null after the check at the top of
            // remove.
            next.getClass();
            while(true) {
                LockFreeListNode current = next;
                // skip removed successors, but never past the tail
                if(current.isRemoved()) {
                    next = current.getNext();
                    if(next != null) {
                        continue;
                    }
                }

                while(true) {
                    Object oldPrev = UnsafeHolder.UNSAFE.getObjectVolatile(current, prevOffset);
                    // A successor whose prev is already null keeps null; otherwise its prev is
                    // pointed at the live predecessor found above.
                    LockFreeListNode newPrev = (LockFreeListNode)oldPrev == null ? null : prev;
                    Unsafe casUnsafe;
                    do {
                        casUnsafe = UnsafeHolder.UNSAFE;
                        // The CAS succeeds only if prev still holds oldPrev; the do-while retries
                        // a failed CAS while the field is unchanged, and once it has changed the
                        // enclosing loop rereads oldPrev.
                        if(casUnsafe.compareAndSwapObject(current, LockFreeListNode.PREV_OFFSET, oldPrev, newPrev)) {
                            if(prev != null) {
                                // The predecessor's next is updated after the successor's prev,
                                // with a volatile write rather than a CAS.
                                casUnsafe.putObjectVolatile(prev, LockFreeListNode.NEXT_OFFSET, current);
                            }

                            // A neighbour that became removed during the splice would leave a link
                            // to a removed node, so the whole search restarts from this node.
                            if(current.isRemoved() && current.getNext() != null || prev != null && prev.isRemoved()) {
                                continue retry;
                            }

                            return;
                        }
                    }
                    while(casUnsafe.getObjectVolatile(current, prevOffset) == oldPrev);
                }
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
