/*
 * Service that reports its own lifecycle through a LifecycleDispatcher so observers can follow it.
 * Each callback forwards the matching event: create, then start on both start and bind, and on
 * teardown stop followed by destroy. onCreate sends its event before the superclass call, and the
 * other callbacks send theirs before calling super as well.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleService extends Service implements LifecycleOwner {

    public final LifecycleDispatcher registry = new LifecycleDispatcher(this);

    @Override
    public final LifecycleState getLifecycle() {
        return (LifecycleState) registry.lifecycle;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Calling getClass() here acts as a null check and throws NullPointerException for a null
        // intent.
        intent.getClass();
        LifecycleDispatcher lifecycleDispatcher = this.registry;
        lifecycleDispatcher.getClass();
        lifecycleDispatcher.handleLifecycleEvent(LifecycleEvent.ON_START);
        return null;
    }

    @Override
    public void onCreate() {
        LifecycleDispatcher lifecycleDispatcher = this.registry;
        lifecycleDispatcher.getClass();
        lifecycleDispatcher.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LifecycleDispatcher lifecycleDispatcher = this.registry;
        lifecycleDispatcher.getClass();
        // Stop is sent before destroy so the dispatcher passes through each state in order.
        lifecycleDispatcher.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        lifecycleDispatcher.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        LifecycleDispatcher lifecycleDispatcher = this.registry;
        lifecycleDispatcher.getClass();
        lifecycleDispatcher.handleLifecycleEvent(LifecycleEvent.ON_START);
        super.onStart(intent, startId);
    }
}
