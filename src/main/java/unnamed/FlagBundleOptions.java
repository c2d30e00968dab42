/*
 * Immutable pair of flags that can be written to a Bundle, with value equality. firstFlag records
 * whether a value was supplied: the one-argument constructor sets it true and stores the value in
 * secondFlag, while the no-argument one leaves both false.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class FlagBundleOptions extends BundleableOptions {
    public final boolean secondFlag;
    public final boolean firstFlag;

    public FlagBundleOptions(final boolean value) {
        this.firstFlag = true;
        this.secondFlag = value;
    }

    public FlagBundleOptions() {
        this.firstFlag = false;
        this.secondFlag = false;
    }

    public static final String KEY_SECOND_FLAG;

    static {
        // Base-36 formatting gives the keys "1" and "2"; assigning KEY_FIRST_FLAG here is legal
        // even though its declaration comes later.
        KEY_FIRST_FLAG = Integer.toString(1, 36);
        KEY_SECOND_FLAG = Integer.toString(2, 36);
    }

    @Override
    public final boolean isFlagSet() {
        return this.firstFlag;
    }

    @Override
    public final Bundle toBundle() {
        final boolean firstFlag = this.firstFlag;
        final boolean secondFlag = this.secondFlag;
        final Bundle bundle = new Bundle();
        // Type 0 is written first under the shared base key, followed by both flags.
        bundle.putInt(BundleableOptions.KEY_TYPE, 0);
        bundle.putBoolean(FlagBundleOptions.KEY_FIRST_FLAG, firstFlag);
        bundle.putBoolean(FlagBundleOptions.KEY_SECOND_FLAG, secondFlag);
        return bundle;
    }

    public static final String KEY_FIRST_FLAG;

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof FlagBundleOptions) {
            final FlagBundleOptions flagBundleOptions = (FlagBundleOptions)o;
            return this.secondFlag == flagBundleOptions.secondFlag && this.firstFlag == flagBundleOptions.firstFlag;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.firstFlag, this.secondFlag);
    }
}
