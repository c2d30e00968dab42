/*
 * Immutable identifier of a media period: its uid, ad group and ad index (-1 when not an ad),
 * window sequence number and next ad group index. The shorter constructors chain to the
 * five-argument one and fill -1 for every missing number. withPeriodUid gives a copy with another
 * uid.
 */
package unnamed;

public final class PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    /**
     * Sets the sequence number and all three indices to -1.
     */
    public PeriodId(Object obj) {
        this(-1L, obj);
    }

    public PeriodId(long windowSequenceNumber, Object periodUid) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public PeriodId(long windowSequenceNumber, int nextAdGroupIndex, Object periodUid) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public final PeriodId withPeriodUid(Object obj) {
        // Returns this unchanged when the uid already matches. periodUid must be non-null, or this
        // line throws NullPointerException.
        if (this.periodUid.equals(obj)) {
            return this;
        }
        return new PeriodId(obj, this.adGroupIndex, this.adIndexInAdGroup, this.windowSequenceNumber, this.nextAdGroupIndex);
    }

    public final boolean equalsIgnoringNextAdGroupIndex(PeriodId periodId) {
        if (periodId == null) {
            return false;
        }
        if (this == periodId) {
            return true;
        }
        // Every field except nextAdGroupIndex is compared here; equals adds that last check.
        return this.periodUid.equals(periodId.periodUid) && this.adGroupIndex == periodId.adGroupIndex && this.adIndexInAdGroup == periodId.adIndexInAdGroup && this.windowSequenceNumber == periodId.windowSequenceNumber;
    }

    public final boolean isAd() {
        // Only adGroupIndex decides; adIndexInAdGroup is not checked.
        return this.adGroupIndex != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodId)) {
            return false;
        }
        PeriodId periodId = (PeriodId) obj;
        return equalsIgnoringNextAdGroupIndex(periodId) && this.nextAdGroupIndex == periodId.nextAdGroupIndex;
    }

    @Override
    public final int hashCode() {
        // The long sequence number is cast to int, keeping only its low 32 bits. Equal objects
        // still hash alike, since each field that equals compares is used.
        return (((((this.periodUid.hashCode() + 527) * 31 + this.adGroupIndex) * 31 + this.adIndexInAdGroup) * 31 + (int) this.windowSequenceNumber) * 31) + this.nextAdGroupIndex;
    }
}
