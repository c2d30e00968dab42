/*
 * Read-only multimap base backed by an indexed immutable map and a fixed entry count. clear and
 * put throw UnsupportedOperationException. asMap returns the backing map itself, and keySet reuses
 * a key set cached on that map. Values and entry iteration come from view and iterator classes
 * built over this object. The createAsMap and createKeySet hooks throw AssertionError because this
 * class's own asMap and keySet do not go through them.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMultimapBase extends MultimapBase implements Serializable {
    private static final long serialVersionUID = 0;
    /**
     * Both fields are transient, so default serialization skips them.
     */
    public final transient IndexedImmutableMap delegate;
    /**
     * Taken from the constructor and returned as is by size(); it is never recounted from the
     * delegate.
     */
    public final transient int size;

    public ImmutableMultimapBase(IndexedImmutableMap delegate, int size) {
        super(0);
        this.delegate = delegate;
        this.size = size;
    }

    @Override
    public Map asMap() {
        return immutableAsMap();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object key) {
        // A null key returns false without ever reaching the parent lookup.
        return key != null && super.containsKey(key);
    }

    @Override
    public final Map createAsMap() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final Collection createValues() {
        return new MultimapValuesView(this);
    }

    @Override
    public final Set createKeySet() {
        throw new AssertionError("unreachable");
    }

    @Override
    public Collection entries() {
        return immutableEntries();
    }

    @Override
    public final Iterator entryIterator() {
        return new MultimapEntryIterator(this);
    }

    @Override
    public final Set keySet() {
        IndexedImmutableMap map = this.delegate;
        // The key set is created on first use and cached on the map
        ImmutableSetBase keySet = map.cachedKeySet;
        // The set is built lazily on the first call and stored on the shared map, so later
        // multimaps over the same map reuse it.
        if (keySet == null) {
            keySet = map.createKeySet();
            map.cachedKeySet = keySet;
        }
        return keySet;
    }

    @Override
    public final boolean put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return size;
    }

    public ImmutableMapBase immutableAsMap() {
        return delegate;
    }

    public ImmutableCollectionBase immutableEntries() {
        // The cast assumes the parent's entries() result is an ImmutableCollectionBase for this
        // class.
        return (ImmutableCollectionBase) super.entries();
    }
}
