/*
 * Stores an ad context, a request adapter, a byte-array wrapper and a request code in final fields
 * set once by the constructor, and serves three of them through the AbstractWvSource getters;
 * adRequest has no getter here.
 */
package unnamed;

public final class AdSessionConfig extends AbstractWvSource {
    public final AdContextSpec adContext;
    public final DelegatingAdapter adRequest;
    public final ByteArrayWrapper adConfig;
    public final Integer requestCode;

    public AdSessionConfig(AdContextSpec adContext, DelegatingAdapter adRequest, ByteArrayWrapper adConfig, Integer requestCode) {
        this.adContext = adContext;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.requestCode = requestCode;
    }

    @Override
    public final ByteArrayWrapper getWv() {
        // getWv answers with the adConfig field, so callers share the same ByteArrayWrapper
        // object.
        return this.adConfig;
    }

    @Override
    public final Integer getRequestCode() {
        return this.requestCode;
    }

    @Override
    public final ParametersSpec getAdContext() {
        return this.adContext;
    }

}
