/*
 * Holds a key and the two values found for it, used to describe a duplicate-key conflict.
 */
package unnamed;

public final class TripleEntry {

	public final Object key;
	public final Object firstValue;
	public final Object secondValue;

	public TripleEntry(Object key, Object firstValue, Object secondValue) {
		this.key = key;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	public final IllegalArgumentException createDuplicateKeyException() {
		var keyObject = this.key;
		String key = String.valueOf(keyObject);
		String firstValue = String.valueOf(this.firstValue);
		String duplicateKey = String.valueOf(keyObject);
		String secondValue = String.valueOf(this.secondValue);
		// For key a with values 1 and 2, the message reads "Multiple entries with same key: a=1
		// and a=2". Null parts print as "null". The exception is returned to the caller, not
		// thrown.
		String message = StringUtils2.concatAndBuild(StringUtils.startBuilder("Multiple entries with same key: ", key, "=", firstValue, " and "), duplicateKey, "=", secondValue);
		return new IllegalArgumentException(message);
	}
}
