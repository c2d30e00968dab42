/*
 * Concrete subclass of v01$a that only forwards its v01 state to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class ViewStateAdapter extends v01$a {
    public ViewStateAdapter(ads_mobile_sdk.v01 state) {
        super(state);
    }
}
