/*
 * Generated message type with version and enabled fields. It registers its default instance when
 * the class loads and answers the base class's requests in f, using the same code layout as
 * CounterMessage.
 */
package unnamed;

public final class FlagsMessage extends u25 {

	private static final FlagsMessage DEFAULT_INSTANCE;

	static {
		FlagsMessage flagsMessage = new FlagsMessage();

		DEFAULT_INSTANCE = flagsMessage;
		u25.k(FlagsMessage.class, flagsMessage);
	}

	private int version;
	private boolean enabled;

	@Override
	public final Object f(int i) {
		// Code 6 returns the shared default instance; code 2 and any unrecognized code fall
		// through to throw null.
		int h = i - 1;
		if (h == 0) {
			return (byte) 1;
		} else if (h != 2) {
			if (h == 3) {
				return new FlagsMessage();
			} else if (h == 4) {
				return new FlagsMessageBuilder(FlagsMessage.DEFAULT_INSTANCE);
			} else if (h == 5) {
				return FlagsMessage.DEFAULT_INSTANCE;
			}
		} else {
			Object[] aobject = new Object[]{
				"",
				""
			};
			FlagsMessage flagsMessage = FlagsMessage.DEFAULT_INSTANCE;

			return new u35(flagsMessage, "", aobject);
		}
		throw null;
	}
}
