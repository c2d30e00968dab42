/*
 * The list of the home screen's first visible tab, loaded while the splash screen is up, so the
 * tab can show it at once.
 */
package unnamed;

import java.util.ArrayList;

public final class CurrentBackground {

    public static volatile ArrayList preloadedItems;
}
