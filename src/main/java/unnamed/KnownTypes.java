/*
 * Set of the default source's types, built once at class initialization.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class KnownTypes {

    public static final HashSet KNOWN_TYPES = new HashSet<>(Arrays.asList(KnownTypeSource.DEFAULT.getTypes()));
}
