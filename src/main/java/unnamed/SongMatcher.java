/*
 * A search for one song in the library (TaskRunnable3 kind 13): by its media store id when that is
 * positive, else by an equal title with a duration within 5 ms. onMatch gets the position of the
 * first match in the list of all songs, and the list; it is not called when nothing matches.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public abstract class SongMatcher {
    public final Context context;
    public final long songId;
    public final String title;
    public final long duration;

    public SongMatcher(Context context, long songId, String title, long duration) {
        this.context = context;
        this.songId = songId;
        this.title = title;
        this.duration = duration;
    }

    public abstract void onMatch(int index, List songs);
}
