/*
 * Adds nothing of its own; the sdk instance goes straight to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01;

public final class AdsListenerAdapter extends v01.a {
    public AdsListenerAdapter(final ads_mobile_sdk.v01 sdk) {
        super(sdk);
    }
}
