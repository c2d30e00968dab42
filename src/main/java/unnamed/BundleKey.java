/*
 * Pairs an int kind with a Bundle of arguments and compares keys by both values.
 */
package unnamed;

import android.os.Bundle;

public final class BundleKey {
	public final int kind;
	public final Bundle args;

	public BundleKey(int kind, Bundle args) {
		// A kind of 0 is rejected; throw null raises a NullPointerException.
		if (kind == 0) {
			throw null;
		}
		this.kind = kind;
		this.args = args;
	}

	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof BundleKey)) return false;

		BundleKey that = (BundleKey) object;
		return this.kind == that.kind && this.args.equals(that.args);
	}
}
