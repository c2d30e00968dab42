/*
 * Iterates a sorted map's entries in two phases: first the indexed entries in the map's list or
 * array, then the entries of its overflow map through a lazily created iterator. kind selects the
 * cast for source: 0 means ListSortedMap, any other value means ArraySortedMap. index marks the
 * last indexed position returned, and nextCalled lets remove() act only once per next().
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {

    public final AbstractMap source;
    public final int kind;
    // Position in the sorted entries; -1 before the first call to next()
    public int index;
    public Iterator cachedIterator;
    public boolean nextCalled;


    public MapEntryIterator(AbstractMap map, int kind) {
        this.kind = kind;
        this.source = map;
        this.index = -1;
    }



    /**
     * Creates the overflow iterator on first use and reuses it afterwards, so overflow iteration
     * keeps its position between calls.
     */
    public Iterator arrayEntryIterator() {
        Iterator it = this.cachedIterator;
        if (it == null) {
            it = ((ListSortedMap) source).overflowMap.entrySet().iterator();
            this.cachedIterator = it;
        }
        return it;
    }

    
     public Iterator tableEntryIterator() {
        Iterator it = this.cachedIterator;
        if (it == null) {
            it = ((ArraySortedMap) source).overflowMap.entrySet().iterator();
            this.cachedIterator = it;
        }
        return it;
    }


    @Override 
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                int i = this.index;
                ListSortedMap map = (ListSortedMap) source;
                int size = map.entryList.size();
                // Checking isEmpty first means no overflow iterator is created while the overflow
                // map is empty.
                return i + 1 < size || !(map.overflowMap.isEmpty() || !arrayEntryIterator().hasNext());
            default:
                ArraySortedMap map2 = (ArraySortedMap) source;
                int i2 = this.index + 1;
                return i2 < map2.entryCount || !(map2.overflowMap.isEmpty() || !tableEntryIterator().hasNext());
        }
    }

    @Override 
    public final Object next() {
        switch (kind) {
            case 0:
                ListSortedMap map = (ListSortedMap) source;
                this.nextCalled = true;
                int i = this.index + 1;
                this.index = i;
                int size = map.entryList.size();
                // Once index reaches the list size, later calls come from the overflow iterator,
                // and index keeps growing; remove() relies on this to tell which phase the last
                // entry came from.
                return i < size ? (Map.Entry) map.entryList.get(this.index) : (Map.Entry) arrayEntryIterator().next();
            default:
                ArraySortedMap map2 = (ArraySortedMap) source;
                this.nextCalled = true;
                int i2 = this.index + 1;
                this.index = i2;
                return i2 < map2.entryCount ? (ArrayMapEntry) map2.entryArray[i2] : (Map.Entry) tableEntryIterator().next();
        }
    }

    @Override 
    public final void remove() {
        switch (kind) {
            case 0:
                ListSortedMap map = (ListSortedMap) source;
                if (this.nextCalled) {
                    this.nextCalled = false;
                    int i = ListSortedMap.MAX_ARRAY_SIZE;
                    map.checkMutable();
                    int i2 = this.index;
                    // For an indexed entry, index steps back before removal so the next call reads
                    // the same slot again; for example, removing at index 2 leaves index at 1, and
                    // next() reads slot 2.
                    if (i2 < map.entryList.size()) {
                        int i3 = this.index;
                        this.index = i3 - 1;
                        map.removeEntryAt(i3);
                    } else {
                        arrayEntryIterator().remove();
                    }
                } else {
                    // Reached when remove() follows another remove() or comes before any next(),
                    // since nextCalled is cleared on each removal.
                    Logger3.illegalState("remove() was called before next()");
                }
                break;
            default:
                ArraySortedMap map2 = (ArraySortedMap) source;
                if (this.nextCalled) {
                    this.nextCalled = false;
                    int i4 = ArraySortedMap.MAX_ARRAY_SIZE;
                    map2.checkMutable();
                    int i5 = this.index;
                    if (i5 < map2.entryCount) {
                        int i6 = this.index;
                        this.index = i6 - 1;
                        map2.removeEntryAt(i6);
                    } else {
                        tableEntryIterator().remove();
                    }
                } else {
                    Logger3.illegalState("remove() was called before next()");
                }
                break;
        }
    }

}
