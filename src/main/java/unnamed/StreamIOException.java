/*
 * IOException carrying a mutable recoverable flag, false unless set, with message-only and
 * message-plus-cause constructors.
 */
package unnamed;

import java.io.IOException;

public class StreamIOException extends IOException {
    public boolean recoverable;
    public StreamIOException(String message) {
        super(message);
    }

    public StreamIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
