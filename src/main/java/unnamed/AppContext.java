/*
 * Holds the application context for code that has no Context of its own. MyApplication sets it
 * first thing in onCreate; init sets it from any context when it is still unset.
 */
package unnamed;

import android.content.Context;

public final class AppContext {

    public static Context context;

    public static void init(Context context) {
        if (AppContext.context == null && context != null) {
            AppContext.context = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }
}
