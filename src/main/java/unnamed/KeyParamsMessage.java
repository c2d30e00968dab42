/*
 * Protocol-buffer-style message with encoded params (field 2) and a version (field 3). Bit 0 of a
 * bit field tracks whether params is set. One default instance is created and registered at class
 * load, and builders and parsing start from it. dynamicMethod answers runtime requests by selector
 * ordinal.
 */
package unnamed;

public final class KeyParamsMessage extends GeneratedMessage {
    private static final KeyParamsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public static final int PARAMS_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    private int bitField0_;
    private EncodedParams params_;
    private int version_;

    static {
        KeyParamsMessage defaultInstance = new KeyParamsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(KeyParamsMessage.class, defaultInstance);
    }

    public static KeyParamsMessageBuilder newBuilder() {
        return (KeyParamsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyParamsMessage parseFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
        return (KeyParamsMessage) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (FieldSelector.ordinalOf(method)) {
            case 0:
                return (byte) 1;
            case 2:
                String str = "bitField0_";
                // Describes the layout to the runtime through the field names bitField0_, params_
                // and version_.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{str, "params_", "version_"});
            case 3:
                return new KeyParamsMessage();
            case 4:
                return new KeyParamsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so a parser created under the class
                // lock is visible to all threads, and at most one is stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyParamsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectionParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Unknown ordinals end in a NullPointerException.
                throw null;
        }
    }

    public final EncodedParams getParams() {
        EncodedParams params = this.params_;
        // A params field that was never set reads as the EncodedParams default instance rather
        // than null.
        return params == null ? EncodedParams.getDefaultInstance() : params;
    }

    public final void setParams(EncodedParams params) {
        this.params_ = params;
        // Records that params has been set.
        this.bitField0_ |= 1;
    }
}
