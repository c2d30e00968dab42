/*
 * Builder that writes a timestamp into its wrapped rh message: it ORs bit 0x80000 into the
 * message's flag word, then stores the value.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class TimestampBuilder extends v01$a {
    public final void setTimestamp(long value) {
        this.d$4();
        ads_mobile_sdk.rh buf = (ads_mobile_sdk.rh) this.b;
        ads_mobile_sdk.rh.o(buf, ads_mobile_sdk.rh.d(buf) | 0x80000);
        ads_mobile_sdk.rh.N(buf, value);
    }

    public TimestampBuilder(ads_mobile_sdk.v01 source) {
        super(source);
    }
}
