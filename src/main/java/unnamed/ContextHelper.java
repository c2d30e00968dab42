/*
 * Keys of the screen background in the bitmap cache. A background shown from a bitmap (the user's
 * own image, -1, or a blurred catalog background, 101 and up) is cached under "bg_image_" and its
 * stored index, so a screen finds the bitmap its loader cached for the same choice.
 */
package unnamed;

import android.content.Context;

public final class ContextHelper {
    public static String getBackgroundKey(Context context) {
        return "bg_image_" + SettingsStore.getInstance(context).getBackgroundIndex();
    }

    /** The key a background loader caches its finished bitmap under. */
    public static String processingMode(Context context) {
        return getBackgroundKey(context);
    }
}
