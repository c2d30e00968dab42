/*
 * Lookup table sized to the constant count of v01.d, turning a fixed set of ordinal positions into
 * switch labels 1 to 7; positions not listed keep 0.
 */
package unnamed;

import ads_mobile_sdk.v01;

public abstract class AdsFormatSwitchMap {
    public static final int[] $SwitchMap$ads_mobile_sdk$v01$d = new int[v01.d.values().length];

    static {
        // Each assignment is guarded on its own, so a NoSuchFieldError from one leaves the others
        // in place.
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
