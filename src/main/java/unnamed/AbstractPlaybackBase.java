/*
 * Abstract base that extends BaseStub, implements RemoteInterface and fixes DEFAULT_FLAGS at zero.
 */
package unnamed;

public abstract class AbstractPlaybackBase extends BaseStub implements RemoteInterface {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
