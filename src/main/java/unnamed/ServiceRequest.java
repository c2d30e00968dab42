/*
 * Declares a request message with an index, a source enum number, a bit field and a shared payload
 * slot whose active kind is tracked in payloadCase. Static setters write fields of a given
 * instance, and dynamicMethod serves the message runtime's operations. getDetails reads the
 * payload back only when its case matches.
 */
package unnamed;

public final class ServiceRequest extends BackEvent {
    private static final ServiceRequest DEFAULT_INSTANCE;
    private int bitField;
    private int index;
    private Object payload;
    private int payloadCase;
    private int source;

    static {
        ServiceRequest serviceRequest = new ServiceRequest();
        DEFAULT_INSTANCE = serviceRequest;
        BackEvent.registerDefaultInstance(ServiceRequest.class, serviceRequest);
    }

    public ServiceRequest() {
        // payloadCase starts at 0, which neither payload setter uses, so a new message reports
        // default details.
        this.payloadCase = 0;
    }

    public static void setIndex(ServiceRequest message, int value) {
        message.bitField |= 1;
        // Stores value - 1, so an index of 1 is kept as 0; bit 1 marks the index as present.
        message.index = value - 1;
    }

    public static ViewWrapper newBuilder() {
        return (ViewWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSource(ServiceRequest message, RequestSource source) {
        message.source = source.number;
        // Only the enum's number is kept, and bit 2 marks the source as present.
        message.bitField |= 2;
    }

    /**
     * setDetails and setOther share payload, so setting one replaces the other. Unlike setIndex
     * and setSource, they set no bit in bitField.
     */
    public static void setDetails(ServiceRequest message, RequestDetails details) {
        message.payload = details;
        message.payloadCase = 4;
    }

    public static void setOther(ServiceRequest message, OtherPayload other) {
        message.payload = other;
        message.payloadCase = 3;
    }

    // Dispatches the message runtime operations by their ordinal.
    @Override
    public final Object dynamicMethod(int mode) {
        // Mode 1 yields byte 1, 3 a RawMessageSchema, 4 a new message, 5 a ViewWrapper builder and
        // 6 the default. Any other mode throws a NullPointerException through throw null.
        switch (mode - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final Object[] objects = new Object[]{"", "", "", "", RequestEnumVerifiers.indexVerifier, RequestInfo.class, OtherPayload.class, RequestDetails.class, "", RequestEnumVerifiers.sourceVerifier};
                final String str = "";
                return new RawMessageSchema(DEFAULT_INSTANCE, str, objects);
            case 3:
                return new ServiceRequest();
            case 4:
                return new ViewWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    /**
     * Returns the default details rather than null when no payload is set or when it holds
     * OtherPayload, for example after setOther.
     */
    public final RequestDetails getDetails() {
        if (payloadCase == 4)
            return (RequestDetails) payload;
        else {
            return RequestDetails.getDefaultInstance();
        }
    }
}
