/*
 * Holds a LinkedHashMap of entries, which iterates in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder extends HolderBase
{
    public final LinkedHashMap entries;
    
    public LinkedMapHolder() {
        this.entries = new LinkedHashMap();
    }
}
