/*
 * Makes every subclass iterate through a FieldListIterator over the list itself.
 */
package unnamed;

import java.util.Iterator;

public abstract class RepeatedFieldList extends BaseFieldList {
    private static final long serialVersionUID = 1;

    @Override
    public final Iterator iterator() {
        return new FieldListIterator(this);
    }
}
