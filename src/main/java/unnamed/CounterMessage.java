/*
 * Generated message type with a timestamp field and a sequence field, registered with its shared
 * default instance when the class loads. The f dispatcher answers the base class's requests by
 * code with a byte flag, a field schema, a new instance, a builder or the default instance.
 */
package unnamed;

public final class CounterMessage extends u25 {

    private static final CounterMessage DEFAULT_INSTANCE;

    static {
        CounterMessage repeatedIntMessage = new CounterMessage();

        DEFAULT_INSTANCE = repeatedIntMessage;
        u25.k(CounterMessage.class, repeatedIntMessage);
    }


    private long timestampMillis;
	private int sequence;

    @Override
    public final Object f(int i) {
        // Codes are shifted by one. Code 1 returns the byte 1, code 3 the schema, code 4 a new
        // message, code 5 a builder over the default, and code 6 the default itself. Code 2 and
        // any unknown code reach throw null, which raises a NullPointerException.
        int h = i - 1;
        if (h == 0) {
            return (byte) 1;
        } else if (h != 2) {
            if (h == 3) {
                return new CounterMessage();
            } else if (h == 4) {
                return new MessageBuilder(CounterMessage.DEFAULT_INSTANCE);
            } else if (h == 5) {
                return CounterMessage.DEFAULT_INSTANCE;
            }
        } else {
            Object[] aobject = new Object[]{
                "",
                ""
            };
            CounterMessage repeatedIntMessage = CounterMessage.DEFAULT_INSTANCE;

            return new u35(repeatedIntMessage, "", aobject);
		}
        throw null;
    }
}
