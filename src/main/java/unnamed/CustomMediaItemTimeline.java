/*
 * Extends v41 so that every window it fills carries the stored mediaItem in field c and null in
 * field b, after the superclass has filled the rest.
 */
package unnamed;

public final class CustomMediaItemTimeline extends v41 {
    public final b22 mediaItem;

    public CustomMediaItemTimeline(ai3 clock, b22 mediaItem) {
        super(clock);
        this.mediaItem = mediaItem;
    }

    @Override
    public final zh3 m(int i, zh3 windowOut, long j) {
        super.m(i, windowOut, j);
        b22 item = this.mediaItem;
        windowOut.c = item;
        x12 config = item.b;
        windowOut.b = null;
        return windowOut;
    }
}
