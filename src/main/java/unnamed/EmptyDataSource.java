/*
 * A final subclass of MathUtils2 that adds no members.
 */
package unnamed;

public final class EmptyDataSource extends MathUtils2{
}
