/*
 * Exposes a multiset's distinct elements with their counts as indexed MultisetEntry objects read
 * from the source's counts. get and contains require the source to be an ArrayBackedMultiset.
 */
package unnamed;

/** Entry view over a multiset's element counts, indexed by position. */
public final class EntryMultisetView extends ImmutableMultisetBase {

  private static final long serialVersionUID = 0;

  public final ImmutableCollectionBase source;

  public EntryMultisetView(ImmutableCollectionBase backingMap) {
    source = backingMap;
  }

  @Override
  public final int size() {
    return source.elements().size();
  }

  @Override
  public final Object get(int index) {
    ElementCountMap counts = ((ArrayBackedMultiset) source).counts;
    // Rejects indices outside 0 to size-1 of the counts before creating the entry.
    Checks.checkElementIndex(index, counts.size);
    return new MultisetEntry(counts, index);
  }

  @Override
  public final boolean isPartialView() {
    return false;
  }

  @Override
  public final boolean contains(Object object) {
    if (object instanceof MultisetEntry) {
      MultisetEntry entry = (MultisetEntry) object;
      // Matches only an entry whose positive count equals the source's count: if "a" occurs twice,
      // (a, 2) matches and (a, 1) does not.
      if (entry.getCount() <= 0) {
        return false;
      }
      Object element = entry.element;
      int count = ((ArrayBackedMultiset) source).counts.countOf(element);
      return count == entry.getCount();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return source.hashCode();
  }
}
