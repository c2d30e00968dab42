/*
 * Base class for lists marked RandomAccess, built through ModifiableList's constructor with false.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends ModifiableList implements RandomAccess {
    protected AbstractRandomAccessList() {
        super(false);
    }
}
