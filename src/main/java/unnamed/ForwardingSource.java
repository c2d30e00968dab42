/*
 * Reads through a connection's source, using a ForwardingTimeout built on that source's timeout. A
 * read that throws records the error on the connection's allocation and closes the source before
 * rethrowing. Closing moves the connection from state 5 to state 6 and detaches the timeout.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements ReadableSource {
    public final Connection connection;
    public final ForwardingTimeout timeout;
    public boolean closed;

    public ForwardingSource(Connection httpConnection) {
        this.connection = httpConnection;
        this.timeout = new ForwardingTimeout(httpConnection.source.timeout());
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        Connection connection = this.connection;
        sink.getClass();
        try {
            long response = connection.source.read(sink, byteCount);
            return response;
        } catch (IOException e) {
            connection.allocation.noteError();
            closeSource();
            throw e;
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    /**
     * State 6 means the source is already closed, so repeated calls do nothing; any state other
     * than 5 or 6 goes to Invariants.failState.
     */
    public final void closeSource() {
        Connection connection = this.connection;
        int i = connection.state;
        if (i == 6) return;
        if (i == 5) {
            ForwardingTimeout forwardingTimeout = this.timeout;
            Timeout timeout = forwardingTimeout.delegate;
            // The delegate is swapped to Timeout.NONE before the old timeout's deadline and
            // timeout are cleared, so the forwarding timeout stops reaching the connection's
            // timeout.
            forwardingTimeout.delegate = Timeout.NONE;
            timeout.clearDeadline();
            timeout.clearTimeout();
            connection.state = 6;
            return;
        }
        Invariants.failState(TypefaceConsumer.concat(i, "state: "));
    }
}
