/*
 * Buttons of the oval player screen: the default screen's action codes (see DefaultClickListener).
 */
package unnamed;

public final class OvalClickListener extends DefaultClickListener {
    public OvalClickListener(PlayerBaseActivity activity, int action) {
        super(activity, action);
    }
}
