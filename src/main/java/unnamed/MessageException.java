/*
 * ErrorResult subtype whose two constructors pass through, with or without a message.
 */
package unnamed;

public final class MessageException extends ErrorResult {
    public MessageException() {
    }

    public MessageException(String message) {
        super(message);
    }
}
