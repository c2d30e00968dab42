/*
 * Holds four nullable readings, three Long runtime memory values and an Integer view count, each
 * tagged with a @JsonField name. Both constructors leave every field null. Equals, hashCode and
 * toString all cover the same four fields in the same order, so adding a field means updating all
 * three.
 */
package unnamed;

public final class MemorySignals {

  @JsonField("runtime_free")
  public Long runtimeFreeMemory;

  @JsonField("runtime_max")
  public Long runtimeMaxMemory;

  @JsonField("runtime_total")
  public Long runtimeTotalMemory;

  @JsonField("web_view_count")
  public Integer webviewCount;

  public MemorySignals() {
    // The no-argument form delegates here, so a fresh instance has all four fields null until they
    // are assigned.
    this(0);
  }

  public MemorySignals(int i) {
    this.runtimeFreeMemory = null;
    this.runtimeMaxMemory = null;
    this.runtimeTotalMemory = null;
    this.webviewCount = null;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MemorySignals)) {
      return false;
    }
    MemorySignals memorySignals = (MemorySignals) o;
    // Fields are compared one at a time through CertUtils.equal, and the method returns false at
    // the first mismatch.
    if (!CertUtils.equal(this.runtimeFreeMemory, memorySignals.runtimeFreeMemory)) {
      return false;
    }
    if (!CertUtils.equal(this.runtimeMaxMemory, memorySignals.runtimeMaxMemory)) {
      return false;
    }
    if (!CertUtils.equal(this.runtimeTotalMemory, memorySignals.runtimeTotalMemory)) {
      return false;
    }
    return CertUtils.equal(this.webviewCount, memorySignals.webviewCount);
  }

  @Override
  public final int hashCode() {
    Long l = this.runtimeFreeMemory;
    int i = 0;
    // Each field is folded in with a multiplier of 31, and a null counts as 0; for example free=1
    // with the rest null gives 1*31*31*31 = 29791.
    int iHashCode = (l == null ? 0 : l.hashCode()) * 31;
    Long l2 = this.runtimeMaxMemory;
    int iHashCode2 = (iHashCode + (l2 == null ? 0 : l2.hashCode())) * 31;
    Long l3 = this.runtimeTotalMemory;
    int iHashCode3 = (iHashCode2 + (l3 == null ? 0 : l3.hashCode())) * 31;
    Integer num = this.webviewCount;
    if (num != null) {
      i = num.hashCode();
    }
    return iHashCode3 + i;
  }

  @Override
  public final String toString() {
    Long l = this.runtimeFreeMemory;
    Long l2 = this.runtimeMaxMemory;
    Long l3 = this.runtimeTotalMemory;
    Integer num = this.webviewCount;
    StringBuilder sb = new StringBuilder("MemorySignals(runtimeFreeMemory=");
    sb.append(l);
    sb.append(", runtimeMaxMemory=");
    sb.append(l2);
    sb.append(", runtimeTotalMemory=");
    sb.append(l3);
    sb.append(", webviewCount=");
    sb.append(num);
    sb.append(")");
    return sb.toString();
  }
}
