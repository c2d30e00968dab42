/*
 * Immutable stack frame value made of a program counter, a symbol, an optional file, an offset and
 * an importance, compared and hashed by all five fields.
 */
package unnamed;

public final class StackFrame extends FrameBase {
	public final long pc;
	public final String symbol;
	public final String file;
	public final long offset;
	public final int importance;
	public StackFrame(long pc, String symbol, String file, long offset, int importance) {
		this.pc = pc;
		this.symbol = symbol;
		this.file = file;
		this.offset = offset;
		this.importance = importance;
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (other instanceof FrameBase) {
			var that = (StackFrame) ((FrameBase) other);
			// symbol must be non-null here, while file may be null, and two null files count as
			// equal.
			if (this.pc == that.pc && this.symbol.equals(that.symbol) && (this.file == null ? that.file == null : this.file.equals(that.file)) && this.offset == that.offset && this.importance == that.importance) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		long bits = this.pc;
		// Each long is folded to an int by XORing its high and low 32 bits, then mixed into the
		// running hash with the multiplier 1000003. The fields used are the same ones equals
		// compares.
		int i = (int) (bits ^ bits >>> 32);
		int symbolHash = this.symbol.hashCode();
		String file = this.file;
		bits = this.offset;
		return ((((((i ^ 1000003) * 1000003 ^ symbolHash) * 1000003 ^ (file == null ? 0 : file.hashCode())) * 1000003) ^ (int) (bits ^ bits >>> 32)) * 1000003) ^ this.importance;
	}

	@Override
	public final String toString() {
		var builder = new StringBuilder("Frame{pc=");
		builder.append(this.pc);
		builder.append(", symbol=");
		builder.append(this.symbol);
		builder.append(", file=");
		builder.append(this.file);
		builder.append(", offset=");
		builder.append(this.offset);
		builder.append(", importance=");
		return StringUtils2.appendAndBuild(builder, this.importance, "}");
	}
}
