/*
 * Abstract base joining BaseEntry and KeyedItem, with a default flags constant of zero.
 */
package unnamed;

public abstract class AbstractHolder extends BaseEntry implements KeyedItem {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
