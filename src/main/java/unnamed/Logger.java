/*
 * The app's error log: failures that a screen survives are written to logcat with their stack.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    public static final String TAG = "MusicPlayer";

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
