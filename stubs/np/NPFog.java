/*
 * Stand-in for np.NPFog, an outside class the app uses to hide its own resource ids.
 * It decodes nothing: d(number) returns the number unchanged, so every call in the
 * code stays as written (and no resource has such an id).
 */
package np;

public final class NPFog {
    private NPFog() {
    }

    public static int d(int number) {
        return number;
    }
}
