/*
 * Declares a message type holding one boolean and a bit field, and registers a single shared
 * default instance when the class loads.
 */
package unnamed;

public final class FlagMessage extends ProtoLiteMessage {
    private static final FlagMessage DEFAULT_INSTANCE = new FlagMessage();
    private int bitField;
    private boolean enabled;

    static {
        ProtoLiteMessage.registerDefaultInstance(FlagMessage.class, DEFAULT_INSTANCE);
    }

    // Dispatches the message runtime operations by their ordinal.
    @Override
    public final Object dynamicMethod(int ordinal) {
        // Ordinal 1 yields byte 1, 3 the message info, 4 a new empty message, 5 a
        // FlagMessageBuilder over the default and 6 the default. Any other ordinal reaches throw
        // null, a NullPointerException.
        switch (ordinal - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new FlagMessage();
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new FlagMessageBuilder(DEFAULT_INSTANCE);
            default:
                break;
        }
        throw null;
    }
}
