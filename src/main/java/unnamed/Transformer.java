/*
 * Declares a single step that maps one EventStream to another.
 */
package unnamed;

public interface Transformer {
    EventStream transform(EventStream observable);
}
