/*
 * Hears the "don't show again" check box of a DialogBuilder dialog: called with its new state.
 */
package unnamed;

public interface CheckedChangeListener2 {

    void scheduleTimeCheck(boolean checked);
}
