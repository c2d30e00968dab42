package unnamed;

/**
 * Answers lookups from the first provider in factories that supports the class, so array order
 * sets precedence. isSupported is true if any provider supports it.
 */
public final class CompositeMessageInfoFactory implements MessageInfoProvider {
	public MessageInfoProvider[] factories;

	@Override
	public final MessageTypeInfo messageInfoFor(Class clazz) {
		for (MessageInfoProvider factory : this.factories) {
			if (factory.isSupported(clazz)) {
				return factory.messageInfoFor(clazz);
			}
		}
		Logger4.fail("No factory is available for message type: ".concat(clazz.getName()));
		return null;
	}

	@Override
	public final boolean isSupported(Class clazz) {
		for (MessageInfoProvider factory : this.factories) {
			if (factory.isSupported(clazz)) {
				return true;
			}
		}
		return false;
	}
}
