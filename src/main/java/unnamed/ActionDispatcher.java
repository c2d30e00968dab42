/*
 * Event object that, when invoked, forwards one change notification to a ConnectionListener,
 * picking the callback by the action code fixed at construction and taking extra arguments from
 * the owning PlayerState.
 */
package unnamed;

public final class ActionDispatcher implements ListenerEvent {
    public final Integer value;
    public final PlayerState owner;
    public final int action;

    public ActionDispatcher(PlayerState chipView, Integer selectedChoice, int action) {
        this.action = action;
        this.owner = chipView;
        this.value = selectedChoice;
    }

    @Override
    public final void invoke(Object listener) {
        // Codes: 0 is a value change, 1 a position change, anything else (e.g. 2) a flag change;
        // owner fields are read at invoke time, not at construction.
        switch (this.action) {
            case 0:
                ((ConnectionListener) listener)
                        .onValueChanged(this.owner.value, this.value);
                break;
            case 1:
                ((ConnectionListener) listener).onPositionChanged(this.value, this.owner.previous, this.owner.current);
                break;
            default:
                Integer choice = this.value;
                ((ConnectionListener) listener).onFlagChanged(
                        choice, this.owner.enabled);
                break;
        }
    }
}
