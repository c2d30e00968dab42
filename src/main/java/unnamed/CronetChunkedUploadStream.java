/*
 * Output stream for a chunked upload handed to Cronet through an UploadDataProvider. Writes fill a
 * fixed-size buffer. Each time the buffer becomes full, it is flipped for reading and the
 * callback's message loop is run. Any IOException stored during that loop is then rethrown to the
 * writer. close flips the buffer once, so a final partial chunk becomes readable.
 */
package unnamed;

import android.os.Trace;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;

public final class CronetChunkedUploadStream extends CronetUploadStream {

  public final ChunkedUploadProvider uploadProvider;
  public final ByteBuffer buffer;
  public final RequestMessageLoop callback;
  public boolean closed;

  public CronetChunkedUploadStream(
    CronetConnection request,
    int chunkLength,
    RequestMessageLoop callback) {
    // The provider is created with a reference back to this stream, so it can reach the shared
    // buffer.
    this.uploadProvider = new ChunkedUploadProvider(this, 1);
    // A chunk length of zero or less is rejected before any buffer is allocated.
    if (chunkLength <= 0) {
      Logger3.illegalArgument("chunkLength should be greater than 0");
      throw null;
    }
    buffer = ByteBuffer.allocate(chunkLength);

    this.callback = callback;
  }

  @Override
  public void close() {
    this.streamClosed = true;
    // The closed flag limits the flip to one. A second flip would set the limit to the position,
    // which is 0 after the first flip, and hide the remaining data.
    if (!closed) {
      closed = true;
      ((Buffer) buffer).flip();
    }
  }

  @Override
  public void prepareForUpload() {
    // no-op
  }

  @Override
  public UploadDataProvider getUploadDataProvider() {
    return uploadProvider;
  }

  @Override
  public boolean isChunkedUpload() {
    return true;
  }

  /** Uploads the buffer once it is full. */
  public void uploadBuffer() {
    try {
      // Nothing is sent until the buffer has no room left; a partial chunk stays buffered until
      // more bytes arrive or close runs.
      if (!buffer.hasRemaining()) {
        TraceSections.beginSection("CronetChunkedOutputStream#uploadBufferInternal");
        try {
          // The flip switches the full buffer to read mode (position 0, limit at the end of the
          // data) before the loop runs.
          checkNotClosed();
          ((Buffer) buffer).flip();
          callback.loop(0);
          IOException exception = this.storedException;
          if (exception != null) {
            throw exception;
          }
        } catch (Throwable e) {
          // The trace section is ended on the failure path too. A failure while ending it is
          // attached as suppressed, so the original error still propagates.
          try {
            Trace.endSection();
          } catch (Throwable suppressed) {
            e.addSuppressed(suppressed);
          }
          throw e;
        }
        Trace.endSection();
      }
    } catch (Throwable thrown) {
      // sneakyThrow lets a checked IOException leave write methods that declare no throws clause.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void write(int oneByte) {
    // Uploading first guarantees room for the put: a full buffer is sent before the byte is added.
    uploadBuffer();
    buffer.put((byte) oneByte);
  }

  @SuppressWarnings("ByteBufferBackingArray")
  @Override
  public void write(byte[] b, int off, int len) {
    checkNotClosed();

    // Example: with b.length 10, off 8 and len 3, only 2 bytes remain after off, so the call
    // throws.
    if (b.length - off < len || off < 0 || len < 0) {
      throw new IndexOutOfBoundsException();
    }

    int left = len;
    while (left > 0) {
      // Each pass copies as much as fits, and the source offset off + len - left walks forward
      // through b. Example: with chunk size 4 and len 10, two full chunks of 4 are sent and 2
      // bytes stay buffered.
      int copySize = Math.min(left, buffer.remaining());
      buffer.put(b, off + len - left, copySize);
      left -= copySize;
      uploadBuffer();
    }
  }

  /** Rethrows any throwable, checked ones included, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
