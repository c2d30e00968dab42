/*
 * The player pager's pending page change. A drag records the page it started on and the playing
 * song's id; once the pager settles, PagerSyncRunnable moves playback to the page it settled on
 * if that song is still the one playing. A pendingPosition of -1 means no change is pending.
 */
package unnamed;

public final class ScrollState {
    public int pendingPosition = -1;
    public long trackId = -1;
}
