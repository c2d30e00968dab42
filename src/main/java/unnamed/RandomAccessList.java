/*
 * An abstract base that joins BaseList with IndexedList and the RandomAccess marker.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList extends BaseList implements RandomAccess, IndexedList {
}
