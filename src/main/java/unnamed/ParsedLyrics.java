/*
 * The timed lines parsed from a lyrics text (kind 26); empty when the text has no timestamps, so
 * it is shown as plain text.
 */
package unnamed;

import java.util.List;

public final class ParsedLyrics {
    public final int kind;
    public final List<LyricLine> lines;

    public ParsedLyrics(int kind, List<LyricLine> lines) {
        this.kind = kind;
        this.lines = lines;
    }
}
