/*
 * Told by an ItemThemeSongView which song its preview shows as the playing one.
 */
package unnamed;

import com.elrirel.musicplayer.data.Song;

public interface ThemeSongListener {
    void onSongChanged(Song song);
}
