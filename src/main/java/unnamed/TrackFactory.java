/*
 * A DataStream that can create further streams from a context, a capacity and an overflow
 * strategy.
 */
package unnamed;

public interface TrackFactory extends DataStream {
    DataStream createTrack(ExecutionContext context, int capacity, OverflowStrategy overflow);
}
