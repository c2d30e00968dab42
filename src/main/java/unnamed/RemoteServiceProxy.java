/*
 * Client-side Binder proxy for RemoteInterface: each call writes the interface token and arguments
 * into a Parcel, sends a numbered transaction to the remote object and reads back a status and an
 * int result.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements RemoteInterface {
    public IBinder remote;

    public final boolean registerCallback(CallbackInterface callback) throws RemoteException {
        Parcel dataIn = Parcel.obtain();
        Parcel dataOut = Parcel.obtain();
        try {
            // The token lets the receiving side check the descriptor; readException rethrows any
            // exception the remote side reported, and a nonzero int means true.
            dataIn.writeInterfaceToken(RemoteInterface.DESCRIPTOR);
            dataIn.writeStrongInterface(callback);
            this.remote.transact(3, dataIn, dataOut, 0);
            dataOut.readException();
            return dataOut.readInt() != 0;
        } finally {
            // Both parcels are recycled even when the transaction or readException throws.
            dataOut.recycle();
            dataIn.recycle();
        }
    }

    public final boolean isEnabled() throws RemoteException {
        Parcel dataIn = Parcel.obtain();
        Parcel dataOut = Parcel.obtain();
        try {
            dataIn.writeInterfaceToken(RemoteInterface.DESCRIPTOR);
            long j = 0L;
            // Transaction 2 carries a single long, always 0 here.
            dataIn.writeLong(j);
            this.remote.transact(2, dataIn, dataOut, 0);
            dataOut.readException();
            return dataOut.readInt() != 0;
        } finally {
            dataOut.recycle();
            dataIn.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
