/*
 * A List that can also return the object it wraps.
 */
package unnamed;

import java.util.List;

public interface BackingList extends List {
    Object unwrap();
}
