/*
 * Only forwards the sdk instance to the superclass constructor, with no overrides.
 */
package unnamed;

import ads_mobile_sdk.v01;

public final class AdsEventAdapter extends v01.a {
    public AdsEventAdapter(final ads_mobile_sdk.v01 sdk) {
        super(sdk);
    }
}
