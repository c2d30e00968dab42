/*
 * A task that cancels one stream on a connection. It discards that stream's pending bytes from the
 * buffer and sends a reset with the CANCEL code. It then removes the stream id from the
 * connection's current push requests.
 */
package unnamed;

import java.io.IOException;

public final class StreamCancelTask extends TaskBase {
    public final Buffer2 buffer;
    public final int length;
    public final H2Connection stream;
    public final int streamId;

    public StreamCancelTask(String str, H2Connection connection, int i, Buffer2 buffer2, int i2, boolean z) {
        super(str, true);
        this.stream = connection;
        this.streamId = i;
        this.buffer = buffer2;
        this.length = i2;
    }

    @Override
    public final long cancel() {
        try {
            PushHandler pushObserver = this.stream.pushObserver;
            // Throws NullPointerException when the connection has no push observer, before
            // anything is skipped or sent.
            pushObserver.getClass();
            this.buffer.skip(this.length);
            this.stream.writer.rstStream(this.streamId, ErrorCode.CANCEL);
            synchronized (this.stream) {
                // Done under the connection's monitor, after the reset is written.
                this.stream.currentPushRequests.remove(this.streamId);
            }
            return -1L;
        } catch (IOException e) {
            // An IOException from skip or from the reset lands here, so the id stays in the push
            // requests; both paths return -1.
            return -1L;
        }
    }
}
