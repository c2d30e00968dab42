/*
 * WeakReference subclass that adds nothing; garbage collection may clear the referent.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakObjectReference extends WeakReference {
    public WeakObjectReference(Object obj) {
        super(obj);
    }
}
