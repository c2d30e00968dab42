/*
 * Final subclass of MathUtils2 that adds no members and inherits everything unchanged.
 */
package unnamed;

public final class EmptyBaseHolder extends MathUtils2 {
}
