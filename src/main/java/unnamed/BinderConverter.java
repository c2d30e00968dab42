/*
 * Declares one conversion from an IBinder to an arbitrary Object result.
 */
package unnamed;

import android.os.IBinder;

public interface BinderConverter {
    Object fromBinder(IBinder iBinder);
}
