/*
 * Base binder stub whose incoming transactions are routed by version, a value fixed at
 * construction. For codes above 16777215, each version first tries Binder's own onTransact; for
 * lower codes it checks the interface descriptor. The call then goes to one abstract handler.
 * Version 5 decodes a single Bundle itself and passes it to I0 on the c subclass.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
    public final int version;

    /**
     * The no-argument constructor selects version 5 and does not call attachInterface, unlike the
     * other constructor.
     */
    public RemoteStub() {
        this.version = 5;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (this.version) {
            case 0:
                if (i > 16777215) {
                    // A code Binder handles returns true at once; one it does not handle still
                    // falls through to the version handler.
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the caller's descriptor
                    // differs from getInterfaceDescriptor, so a mismatched caller never reaches a
                    // handler.
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return this.onTransactCall(i, parcel, parcel2);
            case 1:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return this.dispatchTransact(i, parcel, parcel2);
            case 2: {
                // Version 2 keeps Binder's result in a flag instead of returning early, with the
                // same effect: onTransactBoolean runs only when Binder did not handle the code.
                boolean handled = false;
                if (i > 16777215) {
                    handled = super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return !handled ? this.onTransactBoolean(parcel, i) : true;
            }
            case 3:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // Versions 3 and 4 both route to onTransactVoid, which takes the parcel before the
                // code, unlike onTransactCall.
                return this.onTransactVoid(parcel, i);
            case 4:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return this.onTransactVoid(parcel, i);
            case 5: {
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // Version 5 requires this stub to be a c instance; any other subclass fails this
                // cast.
                com.google.android.play.core.review.c reviewCallback = (com.google.android.play.core.review.c) this;
                // Only code 2 is handled here; every other code returns false, so Binder reports
                // it as unhandled.
                if (i != 2) {
                    return false;
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                int flags = ParcelSupport.flags;
                // The sender writes an int flag before the Bundle: zero means null, and any other
                // value means a Bundle follows.
                Bundle bundle = parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
                int dataAvail = parcel.dataAvail();
                // Bytes left after the Bundle mean the parcel does not match this one-Bundle
                // layout, so the call is rejected with BadParcelableException and does not reach
                // I0.
                if (dataAvail > 0) {
                    throw new BadParcelableException(TextUtil.appendInt(dataAvail, "Parcel data not fully consumed, unread size: "));
                }
                reviewCallback.I0(bundle);
                return true;
            }
            default:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // Unless overridden, handleUnknownTransact returns false, so any version not
                // listed reports every transaction as unhandled.
                return this.handleUnknownTransact(i, parcel, parcel2);
        }
    }

    public abstract boolean onTransactCall(int i, Parcel parcel, Parcel parcel2);

    public abstract boolean onTransactVoid(Parcel parcel, int i);

    public abstract boolean onTransactBoolean(Parcel parcel, int i);

    public boolean handleUnknownTransact(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    public abstract boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2);

    /**
     * Every version, including ones not listed, attaches this object as the local interface for
     * str, so queryLocalInterface returns it to callers in the same process.
     */
    public RemoteStub(String str, int i) {
        this.version = i;
        switch (i) {
            case 1:
                attachInterface(this, str);
                return;
            case 2:
                attachInterface(this, str);
                return;
            case 3:
                attachInterface(this, str);
                return;
            case 4:
                attachInterface(this, str);
                return;
            case 6:
                attachInterface(this, str);
                return;
            default:
                attachInterface(this, str);
                return;
        }
    }
}
