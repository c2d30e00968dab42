/*
 * Combines comparators into one ordering that tries each in turn, with equality, hashing and text
 * based on the comparator array.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class ComparatorChain extends OrderingBase implements Serializable {

    private static final long serialVersionUID = 0L;
    public final Comparator[] comparators;

    /**
     * Fixes the chain at exactly two comparators, tried in argument order.
     */
    public ComparatorChain(OrderingComparator ret, OrderingComparator ret1)
    {
        super(0);
        comparators = (new Comparator[] { ret, ret1 });
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        // Returns the first non-zero result. Example: if the first comparator ties with 0 and the
        // second gives -1, the result is -1; 0 means every comparator tied.
        for (int i = 0; i < comparators.length; i++) {
            int j = comparators[i].compare(obj, obj1);
            if (j != 0) {
                return j;
            }
        }

        return 0;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj instanceof ComparatorChain) {
            ComparatorChain compoundordering = (ComparatorChain)obj;
            // Two chains are equal when their comparators are equal pairwise in the same order.
            return Arrays.equals(comparators, compoundordering.comparators);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode(comparators);
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("Ordering.compound(");
        stringbuilder.append(Arrays.toString(comparators));
        stringbuilder.append(")");
        return stringbuilder.toString();
    }
}
