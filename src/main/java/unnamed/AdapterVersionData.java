/*
 * Plain holder for two JSON-mapped version strings, each of which may be null. It compares by
 * value through CertUtils.areEqual on both fields and prints both in toString.
 */
package unnamed;

public final class AdapterVersionData {
    @JsonKey("adapter_version")
    public String adapterVersion;
    @JsonKey("sdk_version")
    public String sdkVersion;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdapterVersionData)) {
            return false;
        }
        AdapterVersionData adapterVersionData = (AdapterVersionData) other;
        if (!CertUtils.areEqual(this.adapterVersion, adapterVersionData.adapterVersion)) {
            return false;
        }
        return CertUtils.areEqual(this.sdkVersion, adapterVersionData.sdkVersion);
    }

    @Override
    public final int hashCode() {
        String str = this.adapterVersion;
        // Null fields hash as 0. For example, adapterVersion null and sdkVersion "a" give 0 * 31 +
        // 97 = 97.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.sdkVersion;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringUtils.concat5("AdapterVersionData(adapterVersion=", this.adapterVersion, ", sdkVersion=", this.sdkVersion, ")");
    }
}
