/*
 * Passes the given id to NamedBase with the fixed arguments null, false and 1.
 */
package unnamed;

public final class TextResource extends NamedBase {
    public TextResource(String resId) {
        super(resId, null, false, 1);
    }
}
