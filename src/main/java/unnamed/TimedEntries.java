/*
 * Groups metadata entries under one presentation time in microseconds, with helpers to append
 * entries or merge two groups into a new instance. The value -9223372036854775807L marks an
 * unknown time; constructors without a time use it, and toString omits it. Equality and hashing
 * cover the entry array contents and the time.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class TimedEntries {
    public final long presentationTimeUs;
    public final MetadataEntry[] entries;

    public TimedEntries(long presentationTimeUs, MetadataEntry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        this.entries = entries;
    }

    public TimedEntries(List entries) {
        // The list is copied into a new array, and the group gets the unknown-time marker.
        this((MetadataEntry[]) entries.toArray(new MetadataEntry[0]));
    }

    public TimedEntries(MetadataEntry... entries) {
        this(-9223372036854775807L, entries);
    }

    public final TimedEntries appendEntries(MetadataEntry... appendedEntries) {
        // Appending nothing returns this same instance, not a copy.
        if (appendedEntries.length == 0) {
            return this;
        } else {
            String deviceInfo = androidx.media3.common.util.Util.DEVICE;
            MetadataEntry[] current = this.entries;
            // For example, 2 existing entries plus 3 new ones give an array of 5, with the old
            // entries first. The presentation time stays this group's time.
            Object[] combined = Arrays.copyOf(current, current.length + appendedEntries.length);
            System.arraycopy(appendedEntries, 0, combined, current.length, appendedEntries.length);
            return new TimedEntries(this.presentationTimeUs, (MetadataEntry[])combined);
        }
    }

    public final TimedEntries concatenate(TimedEntries other) {
        // A null argument returns this. Otherwise the other group's time is dropped and only its
        // entries are appended.
        return other == null ? this : this.appendEntries(other.entries);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && TimedEntries.class == other.getClass()) {
                TimedEntries that = (TimedEntries)other;
                return Arrays.equals(this.entries, that.entries) && this.presentationTimeUs == that.presentationTimeUs;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Computed as the time's hash plus 31 times the array-content hash, in line with equals.
        return com.google.common.primitives.Longs.hashCode(this.presentationTimeUs) + Arrays.hashCode(this.entries) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("entries=").append(Arrays.toString(this.entries));
        long timeUs = this.presentationTimeUs;
        return builder.append(timeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + timeUs).toString();
    }
}
