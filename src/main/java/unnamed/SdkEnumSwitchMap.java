package unnamed;

/** Maps ordinals of the SDK enum to switch case numbers. */
public abstract class SdkEnumSwitchMap {
    /**
     * Sized by the enum's value count; ordinals never mapped stay zero.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$qy2 = new int[ads_mobile_sdk.qy2.values().length];

    static {
        try {
            $SwitchMap$ads_mobile_sdk$qy2[1] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
