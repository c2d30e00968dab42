/*
 * Holds the Ed25519 variant for a set of algorithm parameters. Equality and hashing depend only on
 * that variant, and hasVariant reports whether the variant is anything other than NONE.
 */
package unnamed;

import java.util.Objects;

public final class Ed25519ParameterSpec extends AlgorithmParametersSpec {
    public final Ed25519Variant variant;

    public Ed25519ParameterSpec(Ed25519Variant variant) {
        this.variant = variant;
    }

    @Override
    public final boolean hasVariant() {
        return variant != Ed25519Variant.NONE;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Ed25519ParameterSpec) {
            Ed25519ParameterSpec spec = (Ed25519ParameterSpec) o;
            return spec.variant == variant;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Adding the class object to the hash makes it differ from a plain hash of the variant.
        return Objects.hash(Ed25519ParameterSpec.class, variant);
    }

    @Override
    public final String toString() {
        return "Ed25519 Parameters (variant: " + variant + ")";
    }
}
