/*
 * Client-side binder proxy that writes a controller and a bundle into a parcel and sends them to
 * the remote service as a one-way transaction with code 3001. remote must be set before any call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaSessionServiceProxy implements ISessionService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendSessionBundle(SessionController sessionController, Bundle bundle) throws RemoteException {
        IBinder iBinder = this.remote;
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.media3.session.IMediaSessionService");
            obtain.writeStrongInterface(sessionController);
            obtain.writeInt(1);
            bundle.writeToParcel(obtain, 0);
            // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call does not wait.
            iBinder.transact(3001, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
