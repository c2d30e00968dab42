/*
 * Handles a service binding result for a client. It checks that the bound binder reports the
 * interface descriptor the client expects, builds the service interface from it, moves the client
 * into its connected state and then fires the connected callback. On failure it passes the
 * connection result to the client's failure listener, if one is set.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceConnectionTask extends GmsCallbackTask {
   public final IBinder service;
   public final GmsClientBase client;

   public ServiceConnectionTask(GmsClientBase client, int statusCode, IBinder iBinder, Bundle bundle) {
      super(client, statusCode, bundle);
      this.client = client;
      this.service = iBinder;
   }

   @Override
   public final boolean verifyAndConnect() {
      IBinder iBinder = this.service;


      String interfaceDescriptor;
      // A binder whose process has died throws RemoteException here, which counts as a failed
      // connection.
      try {
         Checks.checkNotNull(iBinder);
         interfaceDescriptor = iBinder.getInterfaceDescriptor();
      } catch (RemoteException e) {
         Log.w("GmsClient", "service probably died");
         return false;
      }
      GmsClientBase client = this.client;
      // A null descriptor never equals the expected one and is logged through String.valueOf as
      // null.
      if (!client.getServiceDescriptor().equals(interfaceDescriptor)) {
         String serviceDescriptor = client.getServiceDescriptor();
         int length = serviceDescriptor.length();
         int length2 = String.valueOf(interfaceDescriptor).length();
         Log.w("GmsClient", new StringBuilder(length + 34 + length2)
            .append("service descriptor mismatch: ")
            .append(serviceDescriptor)
            .append("")
            .append(interfaceDescriptor)
            .toString());
         return false;
      } else {
         IInterface serviceInterface = client.createServiceInterface(iBinder);
         // The state moves to 4 only from 2 or 3; if the client is in any other state, or no
         // interface was built, the connection is reported as failed.
         if (serviceInterface != null && (client.replaceStateIf(2, 4, serviceInterface) || client.replaceStateIf(3, 4, serviceInterface))
         ) {
            client.setLastConnectionResult(null);
            if (client.getConnectionCallbacks() != null) {
               client.getConnectionCallbacks().onConnected();
            }

            return true;
         }
         return false;
      }
   }

   @Override
   public final void notifyConnectionFailed(ConnectionResult connectionResult) {
      GmsClientBase client = this.client;
      if (client.getConnectionFailedListener() != null) {
         client.getConnectionFailedListener().onConnectionFailed(connectionResult);
      }

      System.currentTimeMillis();
   }
}
