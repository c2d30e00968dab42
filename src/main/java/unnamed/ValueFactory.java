/*
 * A factory giving either a default object or one built from a TaskContinuation.
 */
package unnamed;

public interface ValueFactory extends BaseFactory {
    Object createDefault();

    Object create(TaskContinuation continuation);
}
