/*
 * Writes an HTTP body in chunked transfer encoding onto the connection's buffered sink. Each
 * non-empty write becomes a hex length line, the bytes and a CRLF. Close writes the terminating
 * chunk, detaches the timeout and sets the connection state to 3.
 */
package unnamed;

public final class ChunkedSink implements ByteSink {
   public final HttpConnection connection;
   public final ForwardingTimeout timeout;
   public boolean closed;

   public ChunkedSink(HttpConnection httpStream) {
      this.connection = httpStream;
      this.timeout = new ForwardingTimeout(this.connection.sink.timeout());
   }

   @Override
   public final Timeout timeout() {
      return this.timeout;
   }

   @Override
   public final synchronized void close() {
      if (!this.closed) {
         this.closed = true;
         // A zero-size chunk followed by an empty trailer line ends the body. Because closed is
         // set first, a second close writes nothing more.
         this.connection.sink.writeText("0\r\n\r\n");
         Timeout previous = this.timeout.delegate;
         Timeout none = Timeout.NONE;
         ForwardingTimeout forwarding = this.timeout;
         // The wrapper is pointed at NONE before the old delegate's timeout and deadline are
         // cleared, so this sink's timeout object no longer reaches the connection's.
         forwarding.delegate = none;
         previous.clearTimeout();
         previous.clearDeadline();
         this.connection.state = 3;
      }

   }

   @Override
   public final synchronized void flush() {
      if (!this.closed) {
         this.connection.sink.flush();
      }

   }

   @Override
   public final void write(Buffer2 source, long byteCount) {
      BufferedSink sink = this.connection.sink;
      if (this.closed) {
         Logger3.fail("closed");
      } else if (byteCount != 0L) {
         sink.writeHex(byteCount);
         sink.writeText("\r\n");
         sink.write(source, byteCount);
         sink.writeText("\r\n");
      }
   }
}
