/*
 * Abstract RemoteStub base that implements RemoteInterface and exposes a DEFAULT_FLAGS constant of
 * zero.
 */
package unnamed;

public abstract class AbstractTaskBase extends RemoteStub implements RemoteInterface {
    static {
        DEFAULT_FLAGS = 0;
    }

    public static final int DEFAULT_FLAGS;
}
