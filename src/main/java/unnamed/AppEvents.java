package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * The app's events to its screens (1 playback status, 4 library updated, 15 playlist created, 17
 * sleep timer, 23 queue changed). Every started screen (BaseActivity) is registered; send hands
 * the event to each one's onServiceEvent on the main thread.
 */
public final class AppEvents {

    public static final ArrayList<BaseActivity> screens = new ArrayList<>();

    public static void send(int event) {
        Log.d("AppEvents", "event " + event);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BaseActivity screen : new ArrayList<>(screens)) {
                screen.onServiceEvent(event);
            }
        });
    }
}
