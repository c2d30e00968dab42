/*
 * Declares a message type with a bit field, a count and two nested signal payloads. Its static
 * block registers one shared default instance with ProtoLiteMessage.
 */
package unnamed;

public final class AdSignalMessage extends ProtoLiteMessage {
    private static final AdSignalMessage DEFAULT_INSTANCE = new AdSignalMessage();
    private int bitField;
    private int count;
    private PrimarySignal firstPayload;
    private SecondarySignal secondPayload;

    static {
        ProtoLiteMessage.registerDefaultInstance(AdSignalMessage.class, DEFAULT_INSTANCE);
    }

    // Dispatches the message runtime operations by their ordinal.
    @Override
    public final Object dynamicMethod(int ordinal) {
        // Ordinal 1 gives byte 1, 3 the ProtoMessageInfo, 4 a new empty message, 5 a builder over
        // the default instance, and 6 the default instance itself.
        switch (ordinal - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(AdSignalMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", SignalVerifiers.countVerifier, "", ""});
            case 3:
                return new AdSignalMessage();
            case 5:
                return AdSignalMessage.DEFAULT_INSTANCE;
            case 4:
                return new AdSignalMessageBuilder(AdSignalMessage.DEFAULT_INSTANCE);
            default:
                break;
        }
        // Any ordinal not handled above, including 2, ends here and raises a NullPointerException.
        throw null;
    }
}
