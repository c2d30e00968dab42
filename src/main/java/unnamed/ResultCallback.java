/*
 * A result callback by kind: 1 takes the lyrics editor's text for a song and saves it (empty text
 * deletes the song's lyrics); 2 takes the lyrics file picked for the LyricsView's song and reads
 * it on a worker thread.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.LyricsView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ResultCallback implements ActivityResultCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (kind == 2) {
            LyricsView view = (LyricsView) target;
            Song song = view.pickerSong;
            if (result == null || song == null) return;
            Uri uri = (Uri) result;
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> view.loadLyricsFromFile(uri, song));
            executor.shutdown();
        }
    }

    public final void onText(long songId, String text) {
        if (kind == 1) ((LyricsView) target).saveLyrics(songId, text);
    }
}
