/*
 * Wraps a StateHolder2 node, returning it from getNode and answering clone() with a copy from
 * duplicate().
 */
package unnamed;

public final class CloneableNodeWrapper extends AbstractWrapper implements Cloneable1 {

    @Override 
    public final StateHolder2 getNode() {
        return this.node;
    }

    @Override 
    public final Object clone() {
        return duplicate();
    }

    public CloneableNodeWrapper(StateHolder2 node) {
        super(node);
    }
}
