/*
 * Lets a wrapped LazySequence be iterated only once. iterator() atomically swaps the reference to
 * null, so exactly one caller, even under concurrency, gets the real iterator, and every later
 * call hits Errors.failState.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements LazySequence {
    public final AtomicReference source;

    public OnceSequence(LazySequence sequence) {
        this.source = new AtomicReference(sequence);
    }

    @Override
    public final Iterator iterator() {
        LazySequence sequence = (LazySequence) this.source.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        Errors.failState("This sequence can be consumed only once.");
        return null;
    }
}
