/*
 * Collects request ids in a list, accepting new ones only while fewer than 256 are held; tryAdd
 * returns false once the cap is reached.
 */
package unnamed;

import java.util.ArrayList;

public final class BoundedIntQueue {
    public final ArrayList pendingIds;

    public BoundedIntQueue() {
        this.pendingIds = new ArrayList(1);
    }

    public final boolean tryAdd(int requestId) {
        synchronized(this) {
            if (this.pendingIds.size() < 256) {
                this.pendingIds.add(requestId);
                return true;
            }
        }
        return false;
    }
}
