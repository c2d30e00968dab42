/*
 * Immutable value object carrying the parameters of a config load request, with each field tagged
 * by the key it is serialized under. The constructor throws NullPointerException for a null appId,
 * packageName, afmaVersion or experimentIds, while adUnitId and versionCode may be null. equals,
 * hashCode and toString all cover the same eight fields, so two requests with equal values act as
 * one key in hash-based collections.
 */
package unnamed;

public final class ConfigLoaderRequest {

    @SerializedKey("js")
    public final String afmaVersion;

    @SerializedKey("app_id")
    public final String appId;

    @SerializedKey("ad_unit_id")
    public final String adUnitId;

    @SerializedKey("experiment_ids")
    public final String experimentIds;

    @SerializedKey("inspector_enabled")
    public final boolean inspectorEnabled;

    @SerializedKey("is_init")
    public final boolean isCalledFromInit;

    @SerializedKey("pn")
    public final String packageName;

    /**
     * Boxed so the version can be absent; hashCode counts null as 0.
     */
    @SerializedKey("version")
    public final Integer versionCode;

    public ConfigLoaderRequest(String appId, String adUnitId, boolean isCalledFromInit, String packageName, Integer versionCode, String afmaVersion, String experimentIds, boolean inspectorEnabled) {
        // Each getClass() call dereferences its argument, so a null one throws before any field is
        // assigned.
        appId.getClass();
        packageName.getClass();
        afmaVersion.getClass();
        experimentIds.getClass();
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.isCalledFromInit = isCalledFromInit;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.afmaVersion = afmaVersion;
        this.experimentIds = experimentIds;
        this.inspectorEnabled = inspectorEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigLoaderRequest)) {
            return false;
        }
        ConfigLoaderRequest other = (ConfigLoaderRequest) obj;
        // Reference fields are compared through CertUtils.equal and the two booleans by ==, in the
        // same order that hashCode combines them.
        return CertUtils.equal(this.appId, other.appId) && CertUtils.equal(this.adUnitId, other.adUnitId) && this.isCalledFromInit == other.isCalledFromInit && CertUtils.equal(this.packageName, other.packageName) && CertUtils.equal(this.versionCode, other.versionCode) && CertUtils.equal(this.afmaVersion, other.afmaVersion) && CertUtils.equal(this.experimentIds, other.experimentIds) && this.inspectorEnabled == other.inspectorEnabled;
    }

    @Override
    public final int hashCode() {
        // appId is hashed directly because the constructor forbids null. For example, an appId
        // hash of 5 with a null adUnitId gives (5 * 31 + 0) * 31 = 4805 before isCalledFromInit is
        // added.
        int hash = this.appId.hashCode() * 31;
        String unitId = this.adUnitId;
        int hash2 = (hash + (unitId == null ? 0 : unitId.hashCode())) * 31;
        int fromInit = this.isCalledFromInit ? 1 : 0;
        // The ternary yields 1 for true and 0 for false, so the flag adds exactly its bit value
        // before the next multiply.
        int hash3 = HashHelper.mix((hash2 + (fromInit != 0 ? 1 : fromInit)) * 31, this.packageName);
        Integer version = this.versionCode;
        int hash4 = HashHelper.mix(HashHelper.mix((hash3 + (version != null ? version.hashCode() : 0)) * 31, this.afmaVersion), this.experimentIds);
        int inspector = this.inspectorEnabled ? 1 : 0;
        // inspectorEnabled is added last with no final multiply, so it changes the hash by 0 or 1.
        return hash4 + (inspector == 0 ? inspector : 1);
    }

    @Override
    public final String toString() {
        String appId = this.appId;
        String adUnitId = this.adUnitId;
        boolean isCalledFromInit = this.isCalledFromInit;
        String packageName = this.packageName;
        Integer versionCode = this.versionCode;
        String afmaVersion = this.afmaVersion;
        String experimentIds = this.experimentIds;
        boolean inspectorEnabled = this.inspectorEnabled;
        // StringUtils.start seeds the builder with the opening pieces; the later appends follow
        // field order and end with a closing parenthesis.
        StringBuilder builder = StringUtils.start("ConfigLoaderRequest(appId=", appId, ", adUnitId=", adUnitId, ", isCalledFromInit=");
        builder.append(isCalledFromInit);
        builder.append(", packageName=");
        builder.append(packageName);
        builder.append(", versionCode=");
        builder.append(versionCode);
        builder.append(", afmaVersion=");
        builder.append(afmaVersion);
        builder.append(", experimentIds=");
        builder.append(experimentIds);
        builder.append(", inspectorEnabled=");
        builder.append(inspectorEnabled);
        builder.append(")");
        return builder.toString();
    }
}
