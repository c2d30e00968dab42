/*
 * Adds the RandomAccess marker and ListContract to AbstractListBase without declaring members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessSequence extends AbstractListBase implements RandomAccess, ListContract {
}
