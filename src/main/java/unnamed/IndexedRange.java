package unnamed;

/**
 * Holds fixed start and end bounds; subclasses decide how the range is passed to a RangeConsumer.
 */
public abstract class IndexedRange {
    public final int start;
    public final int end;

    public IndexedRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public abstract void process(RangeConsumer consumer);
}
