/*
 * Colour helpers of the app's views: a colour with another alpha (0..255), and the blend of two
 * colours, fraction 0 giving the first and 1 the second.
 */
package unnamed;

public final class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int applyAlpha(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    public static int blend(int color, float fraction, int toColor) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, toColor, fraction);
    }
}
