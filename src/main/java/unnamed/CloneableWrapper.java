/*
 * Wraps a StateHolder2: getWrapped returns the held instance, and clone delegates to duplicate().
 */
package unnamed;

public final class CloneableWrapper extends AbstractWrapper implements Cloneable1{

    @Override
    public final StateHolder2 getWrapped() {
        return this.wrappedStateHolder;
    }

    @Override
    public final Object clone() {
        return this.duplicate();
    }

    public CloneableWrapper(StateHolder2 stateHolder) {
        super(stateHolder);
    }
}
