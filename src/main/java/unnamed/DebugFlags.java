/*
 * Whether this is a debug build; the release build runs with it off.
 */
package unnamed;

public final class DebugFlags {
    public static boolean enabled = false;
}
