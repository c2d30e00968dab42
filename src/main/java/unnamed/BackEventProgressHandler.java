/*
 * Concrete subclass that hands a BackEvent straight to AbstractMessageBuilder's constructor.
 */
package unnamed;

public final class BackEventProgressHandler extends AbstractMessageBuilder {
    public BackEventProgressHandler(final BackEvent finalDigester) {
        super(finalDigester);
    }
}
