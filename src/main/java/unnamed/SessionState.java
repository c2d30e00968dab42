/*
 * Whether a full-screen ad is up, one per process. AppOpenAdManager sets state to 2 when it shows
 * the app-open ad; MyApplication shows no app-open ad on return to the foreground while busy.
 */
package unnamed;

import android.content.Context;

public final class SessionState {

    public static SessionState instance;

    public boolean busy;
    public int state;

    public static synchronized SessionState getInstance(Context context) {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
