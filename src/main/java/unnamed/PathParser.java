/*
 * Parser state made of a token list with a position and a count, plus shared values built from the
 * ':' and '*' characters.
 */
package unnamed;

import java.util.ArrayList;

public final class PathParser
{
    public static final DatabaseCallback SEPARATOR = DatabaseCallback.forChar(':');
    public static final DatabaseCallback WILDCARD = DatabaseCallback.forChar('*');

    public final ArrayList tokens = new ArrayList();
    public int position;
    public int count;

    public PathParser()
    {
        position = 0;
    }
}
