/*
 * Registers listeners per event mask as weak references, so registration does not keep a listener
 * reachable. listeners must be assigned before the first call.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class WeakListenerRegistry
{
    public HashMap listeners;

    public final void addListener(int eventMask, RegistryListener listener)
    {
        HashMap listeners = this.listeners;
        HashSet set = (HashSet)listeners.get(eventMask);
        if (set == null)
        {
            set = new HashSet();
            listeners.put(eventMask, set);
        }
        // Each call wraps the listener in a new WeakReference, which compares by identity. Adding
        // the same listener twice therefore stores two entries.
        set.add(new WeakReference(listener));
    }
}
