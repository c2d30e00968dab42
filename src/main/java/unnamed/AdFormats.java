/*
 * Holds a fixed, immutable list of three ad format types: rewarded, interstitial and app open, in
 * that order. Each element is null-checked before the list is built.
 */
package unnamed;

public abstract class AdFormats {
    public static final FrozenList FORMATS;

    static {
        Object[] formats = {ads_mobile_sdk.AdFormatType.REWARDED, ads_mobile_sdk.AdFormatType.INTERSTITIAL, ads_mobile_sdk.AdFormatType.APP_OPEN};
        FrozenListIterator emptyIterator = FrozenLists.EMPTY_ITERATOR;
        ArrayChecks.requireNonNullElements(formats, 3);
        FORMATS = FrozenLists.asList(formats, 3);
    }
}
