/*
 * One timed line of synced (LRC) lyrics: when it starts (ms into the song) and its text.
 */
package unnamed;

public final class LyricLine {
    public final long timeMs;
    public final String text;

    public LyricLine(long timeMs, String text) {
        this.timeMs = timeMs;
        this.text = text;
    }
}
