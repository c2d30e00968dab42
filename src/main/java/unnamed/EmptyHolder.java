/*
 * A final subclass of AbstractHolder that adds no members.
 */
package unnamed;

public final class EmptyHolder extends AbstractHolder{
}
