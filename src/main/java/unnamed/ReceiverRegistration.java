/*
 * Ties a broadcast receiver to StateTracker's tracking lifecycle: starting tracking registers one
 * receiver with the subclass's intent filter on the application context, and stopping unregisters
 * it. Subclasses supply the filter and handle each received intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverRegistration extends StateTracker {
    public static final String TAG2 = WorkLogger.tagWithPrefix("");
    public final MultiReceiver receiver;


    public ReceiverRegistration(Context context, BackgroundExecutor taskExecutor) {
        super(context, taskExecutor);
        // Created once per instance, so the same object is registered and later unregistered.
        this.receiver = new MultiReceiver(3, this);
    }


    @Override
    public final void startTracking() {
        WorkLogger logger = WorkLogger.get();
        String str = TAG2;
        String simpleName = this.getClass().getSimpleName();

        logger.debug(str, simpleName.concat(": registering receiver"), new Throwable[0]);

        MultiReceiver multiReceiver = this.receiver;
        IntentFilter intentFilter = this.getIntentFilter();

        this.appContext.registerReceiver(multiReceiver, intentFilter);
    }


    @Override
    public final void stopTracking() {
        WorkLogger logger = WorkLogger.get();
        String str = TAG2;
        String simpleName = this.getClass().getSimpleName();
        logger.debug(str, simpleName.concat(": unregistering receiver"), new Throwable[0]);

        // Android throws IllegalArgumentException for a receiver that is not registered, so this
        // must follow startTracking.
        this.appContext.unregisterReceiver(this.receiver);
    }


    public abstract IntentFilter getIntentFilter();

    public abstract void onReceive(Intent intent);
}
