/*
 * Protobuf lite message with two int fields and one nested message, registered as its class's
 * default instance when the class loads.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageLite {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int major_;
    private int minor_;
    private NestedMessage payload_;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(int methodId) {
        int index;

        // Shifts methodId down by one: id 1 returns byte 1, id 3 the schema info, id 4 a new empty
        // message, id 5 a builder on the default instance and id 6 the default instance; other
        // ids, including 2, throw.
        index = methodId - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoMessageBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoMessage();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.DEFAULT_VERIFIER, ""});
        }
        return (byte) 1;
    }
}
