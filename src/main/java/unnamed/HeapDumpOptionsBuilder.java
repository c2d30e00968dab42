/*
 * Collects the three heap dump option values and builds a HeapDumpOptionsImpl only when setFlags
 * marks all of them as set.
 */
package unnamed;

public final class HeapDumpOptionsBuilder{
    public int trigger;
    public boolean heapDumpCollectionEnabled;
    public boolean heapDumpGenerated;
    public byte setFlags;

    public final HeapDumpOptionsImpl build() {
        // Bits 1, 2 and 4 mark trigger, collection-enabled and generated, so 7 means complete.
        // Example: setFlags 5 reports only " isHeapDumpCollectionEnabled" as missing.
        if (this.setFlags == 7) {
            return new HeapDumpOptionsImpl(this.trigger, this.heapDumpCollectionEnabled, this.heapDumpGenerated);
        }
        StringBuilder sb = new StringBuilder();
        if ((this.setFlags & 1) == 0) {
            sb.append(" trigger");
        }
        if ((this.setFlags & 2) == 0) {
            sb.append(" isHeapDumpCollectionEnabled");
        }
        if ((this.setFlags & 4) == 0) {
            sb.append(" wasHeapDumpGenerated");
        }
        Logger3.illegalState(CollectionUtils2.concat("Missing required properties:", sb));
        return null;
    }
}
