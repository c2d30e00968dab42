/*
 * Orders list entries, chosen by kind: 15 lyric lines by start time, earliest first; 13 backup
 * files by the time they were written, newest first (the restore list).
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class LineComparator implements Comparator<Object> {
    public final int kind;

    public LineComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (kind == 13) {
            return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
        }
        return Long.compare(((LyricLine) a).timeMs, ((LyricLine) b).timeMs);
    }
}
