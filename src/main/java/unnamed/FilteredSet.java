/*
 * A live Set view over a backing collection that exposes only the elements the predicate accepts.
 * Reads filter on every call, and size, isEmpty and contains cost a pass or lookup over the
 * backing collection each time. Writes go straight to the backing collection, so changes show up
 * in both directions. Rejected elements are never removed by clear, remove, removeAll or
 * retainAll.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
   public final Collection unfiltered;
   public final ElementFilter predicate;

   @Override
   public final boolean add(Object x0) {
      // The predicate's verdict goes to ArgChecks.check before the backing add runs.
      ArgChecks.check(this.predicate.apply(x0));
      return this.unfiltered.add(x0);
   }

   @Override
   public final boolean addAll(Collection collection) {
      // Every incoming element is checked before the backing addAll is called, so none are added
      // while checks remain.
      Iterator it = collection.iterator();

      while(it.hasNext()) {
         Object e = it.next();
         ArgChecks.check(this.predicate.apply(e));
      }

      return this.unfiltered.addAll(collection);
   }

   @Override
   public final void clear() {
      Iterable unfiltered = this.unfiltered;
      ElementFilter predicate = this.predicate;
      if (unfiltered instanceof RandomAccess && unfiltered instanceof List) {
         // move the kept elements to the front, then cut off the tail
         List list = (List) unfiltered;
         int to = 0;
         for (int from = 0; from < list.size(); from++) {
            Object element = list.get(from);
            if (!predicate.apply(element)) {
               if (from > to) {
                  try {
                     list.set(to, element);
                  } catch (UnsupportedOperationException | IllegalArgumentException e) {
                     // If the list refuses set, the work so far (to, from) is passed to
                     // IterableHelpers.slowRemoveIf to finish the removal another way.
                     IterableHelpers.slowRemoveIf(list, predicate, to, from);
                     return;
                  }
               }
               to++;
            }
         }
         list.subList(to, list.size()).clear();
         return;
      }
      // Collections without fast indexed access remove accepted elements through their own
      // iterator.
      Iterator it = unfiltered.iterator();
      while (it.hasNext()) {
         if (predicate.apply(it.next())) {
            it.remove();
         }
      }
   }

   @Override
   public final boolean contains(Object o) {
      Collection unfiltered = this.unfiltered;
      Objects.requireNonNull(unfiltered);
      boolean found = false;
      // the backing collection may reject lookups of incompatible elements
      try {
         found = unfiltered.contains(o);
      } catch (ClassCastException | NullPointerException e) {
      }
      // An element counts as present only if the backing collection has it and the predicate
      // accepts it.
      if (found) {
         return this.predicate.apply(o);
      }
      return false;
   }

   @Override
   public final boolean containsAll(Collection collection) {
      Iterator it = collection.iterator();

      Object o;
      // Returns true for an empty argument and stops at the first element that is not contained.
      do {
         if (!it.hasNext()) {
            return true;
         }

         o = it.next();
      } while(this.contains(o));

      return false;
   }

   @Override
   public final boolean equals(Object object) {
      // Equality and hash go through MathUtils2 helpers over this filtered view, not over the
      // backing collection.
      return MathUtils2.setEquals(this, object);
   }

   @Override
   public final int hashCode() {
      return MathUtils2.setHashCode(this);
   }

   @Override
   public final boolean isEmpty() {
      Iterator it = this.unfiltered.iterator();
      while (it.hasNext()) {
         // The scan stops at the first accepted element, so a non-empty result can return early.
         if (this.predicate.apply(it.next())) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final Iterator iterator() {
      return new FilteringIterator(this.unfiltered.iterator(), this.predicate);
   }

   @Override
   public final boolean remove(Object o) {
      // The contains check first means an element the predicate rejects stays in the backing
      // collection even if it is there.
      return this.contains(o) && this.unfiltered.remove(o);
   }

   @Override
   public final boolean removeAll(Collection collection) {
      boolean changed = false;

      Iterator it = this.unfiltered.iterator();
      while (it.hasNext()) {
         Object a = it.next();
         // Removal needs both conditions, so rejected elements survive even when the argument
         // lists them.
         if (this.predicate.apply(a) && collection.contains(a)) {
            it.remove();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection collection) {
      boolean changed = false;

      Iterator it = this.unfiltered.iterator();
      while (it.hasNext()) {
         Object a = it.next();
         // Rejected elements are kept even though the argument lacks them; only accepted, unlisted
         // ones go.
         if (this.predicate.apply(a) && !collection.contains(a)) {
            it.remove();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final int size() {
      int n = 0;

      Object a;
      // The count is recomputed with a full pass on every call, and nothing is cached.
      for(Iterator it = this.unfiltered.iterator(); it.hasNext(); n += this.predicate.apply(a) ? 1 : 0) {
         a = it.next();
      }

      return n;
   }

   @Override
   public final Object[] toArray() {
      // The filtered elements are first copied into a new list, whose array is then returned.
      return ListHelpers.newArrayList(this.iterator()).toArray();
   }

   @Override
   public final Object[] toArray(Object[] array) {
      return ListHelpers.newArrayList(this.iterator()).toArray(array);
   }

   public FilteredSet(Collection unfiltered, ElementFilter predicate) {
      this.unfiltered = unfiltered;
      this.predicate = predicate;
   }
}
