/*
 * Holds a request message with a name, a list of string items and four nested messages. Each is
 * set through a static helper that also raises one presence bit in bitField0. A single default
 * instance is created at class load and handed to GeneratedMessageLite.k. That instance is reused
 * by newBuilder and by dispatchMethod, which maps an integer request to a flag byte, message info,
 * a new instance, a builder or the default.
 */
package unnamed;

public final class ProtoRequestMessage extends GeneratedMessageLite {
    private static final ProtoRequestMessage DEFAULT_INSTANCE;
    /**
     * Presence bits set by the helpers: info 1, name 2, config 4, options 8, metadata 16.
     */
    private int bitField0;
    private fv4 info;
    private ov4 config;
    private dv4 options;
    private yu4 metadata;
    private String name = "";
    private TruncatableList items = t35.e;

    static {
        ProtoRequestMessage protoRequestMessage = new ProtoRequestMessage();
        DEFAULT_INSTANCE = protoRequestMessage;
        GeneratedMessageLite.k(ProtoRequestMessage.class, protoRequestMessage);
    }

    public static av4 newBuilder() {
        return (av4) DEFAULT_INSTANCE.g();
    }

    public static void addItem(ProtoRequestMessage message, String str) {
        str.getClass();
        TruncatableList list = message.items;
        // Immutable lists are replaced by a mutable copy with doubled capacity
        if (!((b25) list).a) {
            // Example: a list of 3 items is replaced by truncated(6) before the add; an empty list
            // becomes truncated(0).
            int size = list.size();
            list = list.truncated(size + size);
            message.items = list;
        }
        list.add(str);
    }

    public static void setName(ProtoRequestMessage message, String str) {
        message.bitField0 |= 2;
        message.name = str;
    }

    public static void setMetadata(ProtoRequestMessage message, yu4 metadata) {
        message.metadata = metadata;
        message.bitField0 |= 16;
    }

    public static void setOptions(ProtoRequestMessage message, dv4 options) {
        message.options = options;
        message.bitField0 |= 8;
    }

    public static void setInfo(ProtoRequestMessage message, fv4 info) {
        message.info = info;
        message.bitField0 |= 1;
    }

    public static void setConfig(ProtoRequestMessage message, ov4 config) {
        message.config = config;
        message.bitField0 |= 4;
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object dispatchMethod(int methodToInvoke) {
        Object newMessageInfo;
        // The argument is shifted down by one. So 1 returns the byte 1, 3 builds message info, 4 a
        // new message, 5 an av4 builder on the default and 6 the default itself. Any other value,
        // including 2, reaches throw null and raises NullPointerException.
        int ordinal = methodToInvoke - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            newMessageInfo = new u35(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "",
                    "",
                    "",
            });
        } else {
            if (ordinal == 3) {
                return new ProtoRequestMessage();
            }
            if (ordinal != 4) {
                if (ordinal != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            newMessageInfo = new av4(DEFAULT_INSTANCE);
        }
        return newMessageInfo;
    }
}
