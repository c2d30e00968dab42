/*
 * Value class for an o40 that holds one privacyContext, while its productIdOrigin is always
 * n40.EVENT_OVERRIDE. So equals and hashCode vary only with privacyContext.
 */
package unnamed;

public final class am extends o40 {
    public final xn privacyContext;

    public am(xn privacyContext) {
        this.privacyContext = privacyContext;
    }

    @Override
    public String toString() {
        n40 origin = n40.EVENT_OVERRIDE;
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + origin + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof o40)) {
            return false;
        } else {
            am that = (am) ((o40) o);
            return this.privacyContext.equals(that.privacyContext) && n40.EVENT_OVERRIDE.equals(n40.EVENT_OVERRIDE);
        }
    }

    @Override
    public int hashCode() {
        int h = this.privacyContext.hashCode();
        // Mixes the privacy context hash and the constant origin hash with the 1000003
        // multiply-and-xor pattern.
        return ((h ^ 1000003) * 1000003 ^ n40.EVENT_OVERRIDE.hashCode());
    }
}
