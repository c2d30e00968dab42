/*
 * Message type with a header, an ad-signal body, a version and a bit field. A default instance is
 * created and handed to u25.k when the class loads, and f serves requests from the u25 base.
 */
package unnamed;

public final class ProtoMessage3 extends u25 {
    private int bitField;
    private HeaderMessage header;
    private AdSignalMessage body;
    private int version;

    private static final ProtoMessage3 DEFAULT_INSTANCE;

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        u25.k(ProtoMessage3.class, protoMessage3);
    }

    @Override
    public final Object f(int i) {
        // Selects by i minus one. 1 gives byte 1, 3 gives schema info built on the default
        // instance, 4 a new empty message, 5 a builder, and 6 the default instance. Any other i
        // throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objects = {"", "", "", EnumVerifiers.verifier, ""};
                ProtoMessage3 protoMessage3 = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(protoMessage3, "", objects);

            case 3:
                return new ProtoMessage3();

            case 4:
                return new ProtoMessage3Builder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }
}
