/*
 * Lets subclasses be built without arguments by passing fixed zero and null values to EntryBase.
 */
package unnamed;

public abstract class BaseEntry extends EntryBase implements Step {
    protected BaseEntry() {
        super(0, null, null, null, 0);
    }
}
