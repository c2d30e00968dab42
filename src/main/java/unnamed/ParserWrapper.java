/*
 * Wraps a StateHolder2, returns the held message from getMessage, and implements clone by
 * delegating to the inherited copy method.
 */
package unnamed;

public final class ParserWrapper extends AbstractWrapper implements Cloneable1
{
    @Override
    public final StateHolder2 getMessage()
    {
        return this.message;
    }
    
    @Override
    public final Object clone() {
        return this.copy();
    }
    
    public ParserWrapper(final StateHolder2 stateHolder2) {
        super(stateHolder2);
    }
}
