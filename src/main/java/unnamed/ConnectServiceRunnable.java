/*
 * Registers a client messenger with the ServiceClientState held by the handler. It drops any
 * record under the same binder and consumes the first pending connection whose uid equals i. It
 * then stores a ServiceConnectionInfo under the binder and links that record to the binder's
 * death.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Iterator;

public final class ConnectServiceRunnable implements Runnable {
    public final int i;
    public final int clientUid;
    public final String packageName;
    public final MultiHandler h;
    public final MessengerHolder messenger;

    public ConnectServiceRunnable(final MultiHandler h, final MessengerHolder messenger, int i, final String packageName, final int flags, Bundle bundle) {
        this.h = h;
        this.messenger = messenger;
        this.i = i;
        this.packageName = packageName;
        this.clientUid = flags;
    }

    @Override
    public final void run() {
        final MessengerHolder messenger = this.messenger;
        final IBinder binder = ((Messenger) messenger.messenger).getBinder();
        final MultiHandler h = this.h;
        ((ServiceClientState) h.target).connections.remove(binder);
        final ServiceClientState state = (ServiceClientState) h.target;
        final Iterator iterator = state.pendingConnections.iterator();
        ServiceConnectionInfo connectionInfo = null;
        // Only the first pending entry with a matching uid is taken, and it is removed whether or
        // not its identity is reused.
        while (iterator.hasNext()) {
            final ServiceConnectionInfo pending = (ServiceConnectionInfo) iterator.next();
            if (pending.uid != this.i) {
                continue;
            }
            // Without a usable caller identity, keep the pending connection's one.
            if (TextUtils.isEmpty(this.packageName) || this.clientUid <= 0) {
                // For example, an empty package name or a clientUid of 0 takes the package, pid
                // and uid from the pending entry instead.
                connectionInfo = new ServiceConnectionInfo(state, pending.packageName, pending.pid, pending.uid, messenger);
            }
            iterator.remove();
            break;
        }
        // Reached when no pending uid matched or the caller identity was usable. The record then
        // uses this runnable's package name, clientUid and i.
        if (connectionInfo == null) {
            connectionInfo = new ServiceConnectionInfo(state, this.packageName, this.clientUid, this.i, messenger);
        }
        state.connections.put(binder, connectionInfo);
        try {
            // The record itself is the death recipient. If linking fails, the record stays in
            // connections and only a warning is logged.
            binder.linkToDeath(connectionInfo, 0);
        } catch (RemoteException ex) {
            CoroutineScopeFactory.logWarning("MBServiceCompat", "IBinder is already dead.");
        }
    }
}
