package unnamed;

import android.util.Log;

/**
 * Usage events (15 playlist created, 23 queue changed, 4 library updated). No analytics service is
 * linked into this build, so an event is only written to the debug log.
 */
public final class AppEvents {

    public static void send(int event) {
        Log.d("AppEvents", "event " + event);
    }
}
