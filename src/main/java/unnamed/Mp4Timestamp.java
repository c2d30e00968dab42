/*
 * Immutable metadata item holding creation time, modification time and timescale, with value
 * equality over all three fields.
 */
package unnamed;

public final class Mp4Timestamp implements MetadataItem {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long j, long j2, long j3) {
        this.creationTime = j;
        this.modificationTime = j2;
        this.timescale = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        return this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash seeded with 17 (17 * 31 = 527), folding in each field's
        // longHash in the same order that equals compares them, so equal objects hash alike.
        int hash = (Logger2.longHash(this.creationTime) + 527) * 31;
        long j = this.modificationTime;
        int hash2 = (Logger2.longHash(j) + hash) * 31;
        long j2 = this.timescale;
        return Logger2.longHash(j2) + hash2;
    }

    @Override
    public final String toString() {
        long j = this.creationTime;
        long j2 = this.modificationTime;
        long j3 = this.timescale;
        return "Mp4Timestamp: creation time=" + j + ", modification time=" + j2 + ", timescale=" + j3;
    }
}
