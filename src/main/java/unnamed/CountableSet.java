/*
 * Abstract mutable set whose size comes from computeSize; the int constructor ignores its
 * argument.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class CountableSet extends AbstractSet implements Set, kotlin.jvm.internal.markers.KMutableSet {

	public CountableSet() {
	}

	@Override
	public final int size() {
		return computeSize();
	}
	public abstract int computeSize();

	public CountableSet(int i) {
	}
}
