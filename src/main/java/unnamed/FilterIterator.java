/*
 * Lazy filtering iterator that looks one element ahead. hasNext pulls from the underlying iterator
 * until an element passes the filter, caches it in nextItem and sets state to 1. next hands out
 * that element and sets state back to 2, so the following hasNext searches again. Once the source
 * runs out, state 3 makes later calls answer false without touching the iterator.
 */
package unnamed;

import java.util.Iterator;

public final class FilterIterator extends qn3 {

    /**
     * 1 = element ready, 2 = not computed yet, 3 = exhausted, 4 = computing
     */
    public int state = 2;

    /**
     * 0 = filter by predicate, 1 = keep elements contained in the entries' second collection
     */
    public int mode;

    /**
     * underlying iterator
     */
    public Iterator iterator;

    /**
     * filter predicate / filter entries
     */
    public Object source;

    /**
     * element computed by hasNext() and returned by next()
     */
    public Object nextItem;

    public FilterIterator() {
        super(0);
    }

    public FilterIterator(Iterator iterator, sl2 predicate) {
        this();
        mode = 0;
        this.iterator = iterator;
        this.source = predicate;
    }

    /**
     * Mode 1 walks the entries' a collection and keeps only the elements that are also present in
     * b.
     */
    public FilterIterator(l53 entries) {
        this();
        mode = 1;

        this.source = entries;
        this.iterator = entries.a.iterator();
    }

    @Override
    public boolean hasNext() {
        // pp4.p receives false if hasNext is re-entered while a search is running, for example
        // from inside the predicate.
        pp4.p(state != 4);
        switch (CollectionUtils2.s(state)) {
            case 0:

                return true;
            case 2:

                return false;
        }

        // The cache is cleared before the scan, so a search that ends in exhaustion leaves no
        // stale element behind.
        state = 4;
        nextItem = null;
        switch (mode) {
            case 0:
                sl2 predicate = (sl2) source;
                while (true) {
                    if (!iterator.hasNext()) {
                        state = 3;
                        break;
                    }
                    Object temp = iterator.next();
                    if (predicate.apply(temp)) {

                        nextItem = temp;
                        break;
                    }
                }
                break;
            default:
                l53 entries = (l53) source;

                while (true) {
                    if (!iterator.hasNext()) {
                        state = 3;
                        break;
                    }
                    Object temp = iterator.next();
                    if (entries.b.contains(temp)) {
                        nextItem = temp;
                        break;
                    }
                }
                break;
        }
        if (state != 3) {
            state = 1;
            return true;
        }
        return false;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            state = 2;
            Object rndRet = nextItem;
            nextItem = null;
            return rndRet;
        }
        // With no element left, Logger4.m() is called and null is returned.
        Logger4.m();
        return null;
    }


}
