/*
 * Merges the right map into the left, taking a mutable copy of the left first when needed; an
 * empty right map returns the left unchanged.
 */
package unnamed;

public final class MapUtils {
    public static LiteMapField mergeMaps(Object lhs, Object rhs) {
        LiteMapField left = (LiteMapField) lhs;
        LiteMapField right = (LiteMapField) rhs;
        if (!right.isEmpty()) {
            if (!left.isMutable) {
                left = left.mutableCopy();
            }
            left.ensureMutable();
            if (!right.isEmpty()) {
                left.putAll(right);
            }
        }
        return left;
    }
}
