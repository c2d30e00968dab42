/*
 * Exposes a flags constant that the static initializer sets to zero.
 */
package unnamed;

public abstract class Constants {
    public static final int flags;

    static {
        flags = 0;
        int runtimeValue = ProtoRuntime.VALUE;
    }
}
