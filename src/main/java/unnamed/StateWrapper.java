/*
 * Wraps a WrappedState; cloning goes through duplicate and getWrapped returns the held instance.
 */
package unnamed;

public final class StateWrapper extends AbstractWrapper implements CloneableState {

	public StateWrapper(WrappedState wrapped) {
		super(wrapped);
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	@Override
	public final WrappedState getWrapped() {
		return wrapped;
	}

}
