/*
 * Declares one shared integer constant, set to zero in a static initializer.
 */
package unnamed;

public abstract class BaseConstants extends RemoteStub implements HsdpService {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
}
