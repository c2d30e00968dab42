/*
 * Writes the app's caught errors to the log (tag "MusicPlayer"); log, logError and logException
 * are the names the callers use for the same thing.
 */
package unnamed;

import android.util.Log;

public final class Logger2 {

    public static void log(Throwable error) {
        Log.e("MusicPlayer", String.valueOf(error), error);
    }

    public static void logError(Throwable error) {
        log(error);
    }

    public static void logException(Throwable error) {
        log(error);
    }
}
