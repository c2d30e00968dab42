/*
 * Declares a single lookup from an item key to an int index.
 */
package unnamed;

public interface ItemIndexer {
    int indexOf(Object itemKey);
}
