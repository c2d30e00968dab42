/*
 * List type that is also RandomAccess and adds truncated(maxSize), which returns another
 * TruncatableList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface TruncatableList extends List, RandomAccess {

  TruncatableList truncated(int maxSize);
}
