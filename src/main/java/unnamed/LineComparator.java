/*
 * Orders lyric lines by start time (kind 15), earliest first.
 */
package unnamed;

import java.util.Comparator;

public final class LineComparator implements Comparator<LyricLine> {
    public final int kind;

    public LineComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(LyricLine a, LyricLine b) {
        return Long.compare(a.timeMs, b.timeMs);
    }
}
