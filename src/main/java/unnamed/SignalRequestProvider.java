package unnamed;

/** Builds the SDK request message with request type 4. */
public final class SignalRequestProvider implements RequestSupplier {

    @Override
    public final PendingResult buildRequest() {
        AdRequestBuilder builder = ads_mobile_sdk.ms0.z();
        // Request type 4 is fixed, and no other fields are set.
        builder.setRequestType(4);
        return BaseKey.wrap((ads_mobile_sdk.ms0) builder.build());
    }
}
