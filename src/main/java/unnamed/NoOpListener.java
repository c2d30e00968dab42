/*
 * An ItemListener base whose four callbacks do nothing, so subclasses override only the events
 * they need.
 */
package unnamed;

public abstract class NoOpListener implements ItemListener {
    @Override
    public void onCleared() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onItemAdded(ListItem item) {
    }

    @Override
    public void onItemRemoved(ListItem item) {
    }
}
