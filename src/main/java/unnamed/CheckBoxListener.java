/*
 * Hears a CheckBoxView: called with its new state each time the user toggles it.
 */
package unnamed;

public interface CheckBoxListener {

    void onCheckedChanged(boolean checked);
}
