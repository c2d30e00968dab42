/*
 * Edits a StateMessage held as the builder's instance; both methods call ensureMutable before
 * passing the instance to the matching static StateMessage method.
 */
package unnamed;

/**
 * Builder that mutates a {@link StateMessage} instance.
 */
public final class StateAdapter extends AbstractMessageBuilder {
	public StateAdapter(UpdateCoordinator chipset) {
		super(chipset);
	}

	public final void setEnabled(boolean developerOptionsAreEnabled) {
		this.ensureMutable();
		StateMessage.setEnabled((StateMessage)this.instance, developerOptionsAreEnabled);
	}

	public final void release() {
		this.ensureMutable();
		StateMessage.release((StateMessage)this.instance);
	}
}
