/*
 * Immutable holder pairing a name string with an integer count.
 */
package unnamed;

public final class NameCountPair
{
    public final String name;
    public final int count;

    public NameCountPair(String name, int c)
    {
        this.name = name;
        this.count = c;
    }
}
