/*
 * A named task that cancels one stream of a StreamOwner. Modes 0 and 1 send a reset with
 * ErrorCode.CANCEL through the owner's writer and then drop the stream from the owner's streams.
 * Any other mode only drops it, and each run returns -1.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamCancelTask2 extends TaskBase {
    public final int streamId;
    public final int mode;
    public final StreamOwner owner;

    public StreamCancelTask2(String name, StreamOwner owner, int streamId, Object obj, int mode) {
        super(name, true);
        this.mode = mode;
        this.owner = owner;
        this.streamId = streamId;
    }

    @Override
    public final long execute() {
        switch (this.mode) {
            case 0:
                // getClass on client throws if client is null, before any reset is written.
                this.owner.client.getClass();
                try {
                    this.owner.writer.rstStream(this.streamId, ErrorCode.CANCEL);
                    // Removal happens under the owner's lock and only after the reset was written;
                    // if writing throws IOException, the stream stays in streams.
                    synchronized (this.owner) {
                        this.owner.streams.remove(this.streamId);
                    }
                } catch (IOException e) {
                    // A failed reset is ignored.
                }
                return -1L;
            case 1:
                this.owner.client.getClass();
                try {
                    this.owner.writer.rstStream(this.streamId, ErrorCode.CANCEL);
                    synchronized (this.owner) {
                        this.owner.streams.remove(this.streamId);
                    }
                } catch (IOException e2) {
                    // A failed reset is ignored.
                }
                return -1L;
            default:
                this.owner.client.getClass();
                synchronized (this.owner) {
                    this.owner.streams.remove(this.streamId);
                }
                return -1L;
        }
    }

    /**
     * This constructor always builds a mode 0 task.
     */
    public StreamCancelTask2(String name, StreamOwner owner, int streamId, List requestHeaders, boolean outFinished) {
        super(name, true);
        this.mode = 0;
        this.owner = owner;
        this.streamId = streamId;
    }
}
