/*
 * Keeps a count map and an item list behind a single lock object. countOf reads a CacheKey's
 * count, and iterator hands out an iterator over the current list, both while holding that lock.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ListenerRegistry implements Iterable {
   public final Object lock = new Object();
   public final HashMap counts = new HashMap();
   public Set keys = Collections.emptySet();
   public List items;

   public ListenerRegistry() {
      this.items = Collections.emptyList();
   }

   public final int countOf(CacheKey key) {
      synchronized (this.lock) {
         // A key that is absent from the map counts as 0.
         return this.counts.containsKey(key) ? ((Integer) this.counts.get(key)).intValue() : 0;
      }
   }

   @Override
   public final Iterator iterator() {
      synchronized (this.lock) {
         // The lock guards only the act of obtaining the iterator; iterating afterwards happens
         // outside it.
         return this.items.iterator();
      }
   }
}
