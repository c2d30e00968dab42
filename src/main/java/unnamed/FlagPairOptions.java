/*
 * A BundleOptions variant that holds an optional boolean. The no-argument constructor means unset,
 * and the other constructor stores a set value. toBundle writes type 0 plus both flags, and
 * equality compares both flags.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class FlagPairOptions extends BundleOptions {
    /**
     * The base-36 strings here are "1" and "2", so the keys are short.
     */
    public static final String KEY_IS_SET = Integer.toString(1, 36);
    public static final String KEY_VALUE = Integer.toString(2, 36);

    public final boolean isSet;
    public final boolean value;

    static {
        String info = MediaUtil.NAME;
    }

    public FlagPairOptions() {
        this.isSet = false;
        // An unset instance always carries false, so all unset instances are equal and share one
        // hash.
        this.value = false;
    }

    public FlagPairOptions(boolean value) {
        this.isSet = true;
        this.value = value;
    }

    @Override
    public final boolean isSet() {
        return this.isSet;
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The type entry is written first, next to the two flag entries under their own keys.
        bundle.putInt(BundleOptions.KEY_TYPE, 0);
        bundle.putBoolean(KEY_IS_SET, this.isSet);
        bundle.putBoolean(KEY_VALUE, this.value);
        return bundle;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof FlagPairOptions) {
            FlagPairOptions options = (FlagPairOptions) o;
            return this.value == options.value && this.isSet == options.isSet;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.isSet, this.value);
    }
}
