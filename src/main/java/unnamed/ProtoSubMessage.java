/*
 * Builder type that only passes its message to the MessageBuilder constructor.
 */
package unnamed;

public final class ProtoSubMessage extends MessageBuilder {
    public ProtoSubMessage(u25 message) {
        super(message);
    }
}
