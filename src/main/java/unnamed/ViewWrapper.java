/*
 * Concrete AbstractMessageBuilder that only passes its MessageDefaults to the superclass.
 */
package unnamed;

public final class ViewWrapper extends AbstractMessageBuilder {
    public ViewWrapper(MessageDefaults defaults) {
        super(defaults);
    }
}
