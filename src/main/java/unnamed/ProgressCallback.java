/*
 * Kind 7: the background editor's song preview. The editor has no mini player, so the song the
 * preview shows as playing changes nothing on it.
 */
package unnamed;

import com.elrirel.musicplayer.data.Song;

public final class ProgressCallback implements ThemeSongListener {
    public final int kind;
    public final Object target;

    public ProgressCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSongChanged(Song song) {
    }
}
