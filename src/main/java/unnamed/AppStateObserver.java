/*
 * Hears the whole app come to the foreground and go to the background: the process lifecycle's
 * start and stop, as ProcessLifecycleOwner reports them.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface AppStateObserver extends DefaultLifecycleObserver {

    void onAppForegrounded(LifecycleOwner owner);

    void onAppBackgrounded(LifecycleOwner owner);

    @Override
    default void onStart(LifecycleOwner owner) {
        onAppForegrounded(owner);
    }

    @Override
    default void onStop(LifecycleOwner owner) {
        onAppBackgrounded(owner);
    }
}
