/*
 * Stores lyrics for a song on the LyricsView's worker thread and shows them if that song is
 * still the one shown (through saveEditedLyrics, which checks the song).
 */
package unnamed;

import com.elrirel.musicplayer.view.LyricsView;

public final class SaveLyricsTask implements Runnable {
    public final LyricsView view;
    public final long songId;
    public final String lyrics;

    public SaveLyricsTask(LyricsView view, long songId, String lyrics) {
        this.view = view;
        this.songId = songId;
        this.lyrics = lyrics;
    }

    @Override
    public final void run() {
        view.saveEditedLyrics(songId, lyrics);
    }
}
