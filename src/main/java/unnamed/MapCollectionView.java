/*
 * Live view over an ArrayHashMap. It acts as the entry set when kind is 0 and as the key set for
 * any other kind. Reads, removals and clear go straight to the backing map, so changes show both
 * ways. add and addAll always throw. Every removal path calls checkIsMutable on the map first, and
 * bulk removals then run through the CountableSet base.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapCollectionView extends CountableSet {
    public MapCollectionView(ArrayHashMap map, int i) {
        super(0);
        this.kind = i;
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        switch (kind) {
            case 0:
                Map.Entry e = (Map.Entry) element;
                // On a non-entry or null element, the cast and getClass fail first, with
                // ClassCastException or NullPointerException, before the unsupported exception is
                // thrown.
                e.getClass();
                throw new UnsupportedOperationException();

            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection elements) {
        switch (kind) {
            case 0:
                elements.getClass();
                throw new UnsupportedOperationException();

            default:
                elements.getClass();
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int computeSize() {
        switch (kind) {
            case 0:
                // Both views report the map's length, because each key has exactly one entry.
                return map.length;

            default:
                return map.length;
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                map.clear();
                return;

            default:
                map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (kind) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    // An entry is present only if its key is found and the value at that index
                    // matches through CertUtils.areEqual; e.g. with "a"→1 the map contains ("a",1)
                    // but not ("a",2).
                    int entryKeyIndex = map.indexOfKey(entry.getKey());
                    if (entryKeyIndex >= 0) {
                        // The index from indexOfKey is used directly in valuesArray, which reads
                        // the value paired with that key.
                        Object[] array = map.valuesArray;
                        array.getClass();
                        if (
                                CertUtils.areEqual(array[entryKeyIndex], entry.getValue())) {
                            return true;
                        }
                    }
                }
                return false;

            default:
                return map.containsKey(o);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (kind) {
            case 0:
                collection.getClass();
                // The entry-set check is handed to the map's own entry test instead of the base
                // class loop.
                return map.containsAllEntries(collection);

            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                return map.isEmpty();

            default:
                return map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                // Passes 0 for the entry view and 1 otherwise, so the iterator is told which view
                // it serves.
                return new ArrayHashMapIterator(map, 0);

            default:
                return new ArrayHashMapIterator(map, 1);
        }
    }

    @Override
    public final boolean remove(Object o) {
        switch (kind) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    // checkIsMutable runs before the lookup, so whatever it enforces applies even
                    // when the entry is absent.
                    map.checkIsMutable();
                    int i = map.indexOfKey(
                            entry.getKey());
                    if (i >= 0) {
                        Object[] array = map.valuesArray;
                        array.getClass();
                        // Removal needs a matching value too. A present key with a different value
                        // leaves the map unchanged and returns false.
                        if (
                                CertUtils.areEqual(array[i], entry.getValue())) {
                            map.removeEntryAt(i);
                            return true;
                        }
                    }
                }
                return false;

            default:
                map.checkIsMutable();
                // Key-set removal needs only the key. A negative index means absent.
                int i = map.indexOfKey(o);
                if (i < 0) {
                    return false;
                }
                map.removeEntryAt(i);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        ArrayHashMap backingMap = map;
        switch (kind) {
            case 0:
                collection.getClass();
                // The mutability check runs once, before the base class walks the collection.
                backingMap.checkIsMutable();
                return super.removeAll(collection);

            default:
                collection.getClass();
                backingMap.checkIsMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ArrayHashMap backingMap = map;
        switch (kind) {
            case 0:
                collection.getClass();
                backingMap.checkIsMutable();
                return super.retainAll(collection);

            default:
                collection.getClass();
                backingMap.checkIsMutable();
                return super.retainAll(collection);
        }
    }

    /**
     * 0 selects entry-set behaviour; any other value selects key-set behaviour.
     */
    public final int kind;
    public final ArrayHashMap map;
}
