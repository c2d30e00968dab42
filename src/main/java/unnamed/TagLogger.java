/*
 * Logs a warning about a URI the app could not serve.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

public final class TagLogger {

    public static void warn(Uri uri, String message) {
        Log.w("MusicPlayer", message + uri);
    }

    public static void log(Object subject, String message) {
        Log.w("MusicPlayer", message + subject);
    }
}
