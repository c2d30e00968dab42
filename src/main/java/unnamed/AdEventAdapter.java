/*
 * Subclass that forwards the given event object to its superclass constructor unchanged.
 */
package unnamed;

import ads_mobile_sdk.v01;
import ads_mobile_sdk.v01$a;

public final class AdEventAdapter
        extends v01$a
{

    public AdEventAdapter(v01 adEvent)
    {
        super(adEvent);
    }
}
