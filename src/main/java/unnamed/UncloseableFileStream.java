/*
 * Forwards writes and flushes to a FileOutputStream but ignores close. Code that closes this
 * wrapper therefore leaves the file stream open for its owner to close.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class UncloseableFileStream extends OutputStream {
	public final FileOutputStream stream;
	public UncloseableFileStream(FileOutputStream stream) { this.stream = stream; }
	@Override
	public final void close() {}
	@Override
	public final void flush() throws IOException { this.stream.flush(); }
	@Override
	public final void write(int oneByte) throws IOException { this.stream.write(oneByte); }
	@Override
	public final void write(byte[] buffer) throws IOException {
		// getClass rejects a null buffer with a NullPointerException before delegating.
		buffer.getClass();
		this.stream.write(buffer);
	}
	@Override
	public final void write(byte[] buffer, int offset, int length) throws IOException {
		buffer.getClass();
		this.stream.write(buffer, offset, length);
	}
}
