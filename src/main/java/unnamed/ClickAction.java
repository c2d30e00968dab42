/*
 * The codes a list row sends to its screen (ItemEventListener.onItemClick), numbered from 1 as
 * CollectionUtils2.ordinal expects: a tap on the row, a long press, a tap on its more button.
 */
package unnamed;

public final class ClickAction {
    public static final int TAP = 1;
    public static final int LONG_PRESS = 2;
    public static final int MORE = 3;
}
