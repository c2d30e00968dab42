/*
 * Final request class with no behavior of its own. Its single constructor forwards all sixteen
 * arguments, in the same order, to the superclass constructor.
 */
package unnamed;

public final class AdRequestImpl extends ads_mobile_sdk.xq {
    /**
     * startTime and attempt are primitives, so neither can be null.
     */
    public AdRequestImpl(RequestSettings settings, ads_mobile_sdk.ic0 component, ads_mobile_sdk.d54 descriptor, ScopeProvider scope, ads_mobile_sdk.x81 loader, ads_mobile_sdk.um metrics, ads_mobile_sdk.fy3 flags, AdPayload payload, ads_mobile_sdk.a83 config, long startTime, int attempt, ads_mobile_sdk.l2 listener, ads_mobile_sdk.uz store, ads_mobile_sdk.uh3 event, String name, ads_mobile_sdk.tq2 tracker) {
        super(settings, component, descriptor, scope, loader, metrics, flags, payload, config, startTime, attempt, listener, store, event, name, tracker);
    }
}
