package unnamed;

import java.util.HashMap;

/**
 * What MediaLibraryScanner.loadSongs read from the media store: every song by id, the visible ones
 * (not hidden, not short), the ones modified or added since the last scan, the short songs with
 * their paths, and whether any song was added since then.
 */
public final class ScanResult {
    public final Object allSongs = new HashMap();
    public final Object visibleSongs = new HashMap();
    public final Object modifiedSongs = new HashMap();
    public final Object shortSongs = new HashMap();
    public boolean hasNewSongs;
}
