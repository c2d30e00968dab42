/*
 * Keeps timed entries in a list sorted by start time and answers three questions about them: which
 * entries are active at a time, and the nearest earlier or later time at which the active set
 * changes. add inserts while preserving start order, and every query relies on that order to stop
 * scanning once an entry starts after the queried time. The value -9223372036854775807 marks an
 * unset start or duration and is also previousChangeTime's empty answer, while nextChangeTime
 * reports no change with Long.MIN_VALUE.
 */
package unnamed;

import java.util.ArrayList;

public final class RangeTimeline implements TimedEntryResolver {
    /**
     * Orders the entries active at one time by two extracted keys in turn, the first under
     * DefaultOrder and the second under NaturalOrder.
     */
    public static final ComparatorChain DEFAULT_SORT = new ComparatorChain(new Comparator1(new FieldExtractor(12), DefaultOrder.INSTANCE), new Comparator1(new FieldExtractor(13), NaturalOrder.INSTANCE));
    /**
     * Sorted by startUs, with equal starts kept in insertion order.
     */
    public final ArrayList ranges = new ArrayList();

    @Override
    public final long nextChangeTime(long time) {
        long next = -9223372036854775807L;
        for (int i = 0; i < this.ranges.size(); i++) {
            long start = ((TimedEntry) this.ranges.get(i)).startUs;
            long end = ((TimedEntry) this.ranges.get(i)).endUs;
            // Among entries covering time, the earliest end is the next change. With ranges 0 to
            // 10 and 5 to 20 at time 7, both cover it and the answer is min(10, 20) = 10.
            if (time >= start) {
                if (time < end) {
                    if (next == -9223372036854775807L) {
                        next = end;
                    } else {
                        next = Math.min(next, end);
                    }
                }
            } else {
                // The first entry starting after time ends the scan, since all later entries start
                // no earlier. Its start competes with the ends already found.
                if (next == -9223372036854775807L) {
                    next = start;
                } else {
                    next = Math.min(next, start);
                }
                return next;
            }
        }
        if (next != -9223372036854775807L) {
            return next;
        }
        // With no active entry and none ahead, the result is Long.MIN_VALUE, not the unset marker.
        return Long.MIN_VALUE;
    }

    @Override
    public final boolean add(TimedEntry entry, long time) {
        long start = entry.startUs;
        // Checks.require rejects an unset start or duration.
        Checks.require(start != -9223372036854775807L);
        Checks.require(entry.durationUs != -9223372036854775807L);
        boolean active = start <= time && time < entry.endUs;
        // Scans backwards for the last entry starting at or before the new one. A new entry
        // therefore lands after equal starts, and appending in start order costs one comparison.
        int index = this.ranges.size() - 1;
        while (true) {
            if (index < 0) {
                this.ranges.add(0, entry);
                break;
            }
            if (start >= ((TimedEntry) this.ranges.get(index)).startUs) {
                this.ranges.add(index + 1, entry);
                break;
            }
            index--;
        }
        // Reports whether the new entry already covers time.
        return active;
    }

    @Override
    public final ImmutableStringList entriesAt(long time) {
        // With no entries, or before the first start, nothing can be active, so the empty list is
        // returned.
        if (!this.ranges.isEmpty() && time >= ((TimedEntry) this.ranges.get(0)).startUs) {
            ArrayList active = new ArrayList();
            for (int i = 0; i < this.ranges.size(); i++) {
                TimedEntry entry = (TimedEntry) this.ranges.get(i);
                if (time >= entry.startUs && time < entry.endUs) {
                    active.add(entry);
                }
                // An entry starting after time cannot be active, and neither can any entry after
                // it.
                if (time < entry.startUs) {
                    break;
                }
            }
            ArrayImmutableList sorted = ImmutableStringList.sortedCopy(DEFAULT_SORT, active);
            ListBuilder builder = ImmutableStringList.builder();
            for (int i2 = 0; i2 < sorted.size; i2++) {
                // Each active entry contributes its items, in sorted order.
                builder.add(((TimedEntry) sorted.get(i2)).items);
            }
            return builder.build();
        }
        EmptyListIterator emptyIterator = ImmutableStringList.EMPTY_ITERATOR;
        return ArrayImmutableList.EMPTY;
    }

    @Override
    public final void clear() {
        this.ranges.clear();
    }

    @Override
    public final long previousChangeTime(long time) {
        // With no entries, or before the first start, the unset marker is returned.
        if (!this.ranges.isEmpty() && time >= ((TimedEntry) this.ranges.get(0)).startUs) {
            long previous = ((TimedEntry) this.ranges.get(0)).startUs;
            for (int i = 0; i < this.ranges.size(); i++) {
                long start = ((TimedEntry) this.ranges.get(i)).startUs;
                long end = ((TimedEntry) this.ranges.get(i)).endUs;
                // With ranges 0 to 10 and 5 to 20: at time 12 the first range has ended at 10 and
                // the second's start of 5 is smaller, so 10 is returned. At time 7 the answer is
                // the second range's start, 5.
                if (end <= time) {
                    previous = Math.max(previous, end);
                } else {
                    // Returns at the first range starting after time, because later ones start
                    // even later.
                    if (start > time) {
                        return previous;
                    }
                    previous = Math.max(previous, start);
                }
            }
            return previous;
        }
        return -9223372036854775807L;
    }

    @Override
    public final void discardBefore(long time) {
        int i = 0;
        while (i < this.ranges.size()) {
            long start = ((TimedEntry) this.ranges.get(i)).startUs;
            // Only ranges that started and ended strictly before time are removed, so at time 10 a
            // range from 0 to 10 is kept.
            if (time > start && time > ((TimedEntry) this.ranges.get(i)).endUs) {
                this.ranges.remove(i);
                // Stepping back one makes the i++ below revisit the index that the next range
                // shifted into.
                i--;
            } else if (time < start) {
                return;
            }
            i++;
        }
    }
}
