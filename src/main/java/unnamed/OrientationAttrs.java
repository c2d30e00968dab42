/*
 * Holds a one-element attribute array containing the platform orientation attribute, for styled
 * lookups.
 */
package unnamed;

public abstract class OrientationAttrs {
    public static final int[] orientationAttrs;

    static {
        int[] attrs = new int[1];
        orientationAttrs = attrs;
        attrs[0] = android.R.attr.orientation;
    }
}
