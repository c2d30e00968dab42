/*
 * Immutable item carrying a single integer value set at construction.
 */
package unnamed;

public final class IndexedItem extends AbstractItem {

    public final int value;

    public IndexedItem(int value) {
        this.value = value;
    }
}
