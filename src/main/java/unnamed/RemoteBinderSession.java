/*
 * Concrete nf4 subclass that passes its binder, descriptor and code unchanged to the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderSession extends nf4 {
    public RemoteBinderSession(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
