/*
 * Buttons of the rotate player screen: the default screen's action codes (see
 * DefaultClickListener).
 */
package unnamed;

public final class RotateClickListener extends DefaultClickListener {
    public RotateClickListener(PlayerBaseActivity activity, int action) {
        super(activity, action);
    }
}
