/*
 * Holds two shared dispatcher option objects created once when the class loads.
 */
package unnamed;

public final class DispatcherHolder {

    public static final PrimaryDispatcherOptions primaryDispatcher = new PrimaryDispatcherOptions(3);
    public static final SecondaryDispatcherOptions secondaryDispatcher = new SecondaryDispatcherOptions(4);
}
