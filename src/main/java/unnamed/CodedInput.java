/*
 * Abstract reader for a tagged binary message stream. Subclasses supply tag reading, typed scalar
 * and length-delimited reads, limits and single-field skipping, and skipMessage builds on these to
 * walk fields until the end. The shared recursionDepth counter guards nested skips against deeply
 * nested input.
 */
package unnamed;

import java.io.IOException;

public abstract class CodedInput {

	public ParserSettings settings;
	/**
	 * Current nesting depth; skipMessage raises it around each field skip, lowers it afterwards
	 * and refuses to go past 100.
	 */
	public int recursionDepth;

	public abstract boolean isAtEnd() throws zi1;

	public abstract int readTagValue() throws zi1;

	public abstract void setLastTag(int i);

	public abstract int getLastTag();

	public abstract double readDouble() throws zi1;

	public abstract float readFloat() throws zi1;

	public abstract long readInt64() throws zi1;

	public abstract long readSInt64() throws zi1;

	public abstract long readSFixed64() throws zi1;

	public abstract int readInt32() throws zi1;

	public abstract int readSInt32() throws zi1;

	public abstract long readFixed64() throws zi1;

	public abstract int readFixed32() throws zi1;

	public abstract int readUInt32() throws zi1;

	public abstract boolean readBoolean() throws zi1;

	public abstract String readString() throws IOException;
	public abstract String readStringRequireUtf8() throws IOException;
	public abstract sv readBytes() throws IOException;

	public abstract int readRawVarint32() throws zi1;

	public abstract long readRawVarint64() throws zi1;

	public abstract int pushLimit(int i) throws zi1;

	public abstract void setLimit(int i) throws zi1;

	public abstract int getBytesRemaining();

	public abstract boolean skipField(int i) throws IOException;

	/**
	 * A tag of 0 marks the end of input and returns. Otherwise the field is skipped one level
	 * deeper, and the loop stops as soon as skipField returns false.
	 */
	public final void skipMessage() throws IOException {
		boolean skipped;
		do {
			int tag = this.readTagValue();
			if (tag == 0) {
				return;
			}
			int depth = this.recursionDepth;
			// The check runs before the increment, so depth 99 still allows one more level and
			// depth 100 throws.
			if (depth >= 100) {
				throw new zi1("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
			}
			depth++;
			this.recursionDepth = depth;
			skipped = this.skipField(tag);
			// The depth is restored after each field so that sibling fields start from the same
			// level; if skipField throws, the counter stays raised.
			this.recursionDepth--;
		} while (skipped);
	}
}
