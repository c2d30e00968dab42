/*
 * Lookup table from the nested enum's ordinals to switch case numbers. Ordinals 3, 4, 2, 5 and 6
 * map to cases 1 through 5, and any other ordinal stays 0.
 */
package unnamed;

import ads_mobile_sdk.v01$d;

/** Maps ordinals of the nested SDK enum to switch case numbers. */
public abstract class SdkNestedEnumSwitchMap {
    public static final int[] $SwitchMap$ads_mobile_sdk$v01$d = new int[v01$d.values().length];

    static {
        // Each NoSuchFieldError is caught per entry, so one failure does not stop the remaining
        // assignments.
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
    }
}
