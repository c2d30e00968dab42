/*
 * Stateless singleton marker, where every DefaultValue counts as equal to every other.
 */
package unnamed;

public final class DefaultValue extends SingletonBase {
	public static final DefaultValue instance = new DefaultValue();

	@Override
	public final SingletonBase getInstance() {
		return instance;
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof DefaultValue;
	}

	@Override
	public final int hashCode() {
		// Hashing the class gives all instances the same hash, which matches equals.
		return DefaultValue.class.hashCode();
	}
}
