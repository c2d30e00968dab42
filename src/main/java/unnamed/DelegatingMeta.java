/*
 * Wraps a StateHolder2: getWrapped returns that holder and clone delegates to the inherited
 * duplicate.
 */
package unnamed;

public final class DelegatingMeta extends AbstractWrapper implements Cloneable1 {
  @Override
  public final StateHolder2 getWrapped() {
    return this.wrapped;
  }

  @Override
  public final Object clone() {
    return duplicate();
  }

  public DelegatingMeta(StateHolder2 stateHolder2) {
    super(stateHolder2);
  }
}
