/*
 * Wraps a v01 source by passing it unchanged to the v01$a superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdapterWrapper extends v01$a {
    public AdapterWrapper(ads_mobile_sdk.v01 source) {
        super(source);
    }
}
