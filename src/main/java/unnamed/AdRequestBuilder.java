/*
 * Builder over a v01 message whose only setter converts an int through
 * CollectionUtils2.toProtoValue, stores it, and ORs the 0x8 flag into the request's flag value.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdRequestBuilder extends v01$a {
    public final void setRequestType(int value) {
        d$4();
        ads_mobile_sdk.ms0 request = (ads_mobile_sdk.ms0) this.b;
        ads_mobile_sdk.ms0.f(request, CollectionUtils2.toProtoValue(value));
        ads_mobile_sdk.ms0.e(request, ads_mobile_sdk.ms0.d(request) | 8);
    }

    public AdRequestBuilder(ads_mobile_sdk.v01 message) {
        super(message);
    }
}
