/*
 * Copies an ItemSequence into a List with a single pass of its iterator, choosing the result by
 * size. For zero items it returns the shared EmptyLists instance, for one item PathFactory.listOf,
 * and for more a new ArrayList in iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CollectionUtils extends SequencesBase {
    public static List toList(ItemSequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyLists.INSTANCE;
        }
        // The first item is taken before checking for a second, so a one-item sequence never
        // allocates an ArrayList.
        Object next = it.next();
        if (!it.hasNext()) {
            return PathFactory.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
