/*
 * Queued task that sends a reset for one stream through the session's writer.
 */
package unnamed;

import java.io.IOException;

public final class RstStreamTask extends QueuedTask {
    public final Http2Session connection;
    public final StreamErrorCode errorCode;
    public final int streamId;

    public RstStreamTask(String name, Http2Session connection, int streamId, StreamErrorCode errorCode) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final long runTask() {
        Http2Session conn = this.connection;
        try {
            if (false) {
                throw (IOException) null;
            }
            int id = this.streamId;
            StreamErrorCode code = this.errorCode;
            conn.writer.writeReset(id, code);
        } catch (IOException e) {
            // A write failure passes PROTOCOL_ERROR as both codes, together with the exception, to
            // failConnection.
            StreamErrorCode errorCode = StreamErrorCode.PROTOCOL_ERROR;
            conn.failConnection(errorCode, errorCode, e);
        }
        // Returned on both the success and failure paths.
        return -1L;
    }
}
