/*
 * Wrapper for a non-null string; its equality, hash and text all come from the wrapped string.
 */
package unnamed;

public final class StringValue {
	public final String value;
	public StringValue(String value) {
		// null check
		value.getClass();
		// Reached only with a non-null value, since calling getClass on null throws a
		// NullPointerException.
		this.value = value;
	}
	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof StringValue)) {
			return false;
		} else {
			var otherValue = ((StringValue) other).value;
			var ownValue = this.value;
			return kotlin.jvm.internal.Intrinsics.areEqual(ownValue, otherValue);
		}
	}
	@Override
	public final int hashCode() {
		return this.value.hashCode();
	}
	@Override
	public final String toString() { return this.value; }
}
