/*
 * Window set-up for screens drawn behind the system bars: the bars get no contrast scrim, so
 * the screen's own background shows through them (Android 10 and up).
 */
package unnamed;

import android.view.Window;

public final class WindowUtils {

    public static void configureWindow(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
