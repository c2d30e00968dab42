/*
 * A result callback by kind: 1 takes the lyrics editor's text for a song and saves it (empty text
 * deletes the song's lyrics); 2 takes the lyrics file picked for the LyricsView's song and reads
 * it on a worker thread; 22 closes the shortcut screen once its loader is done.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.LyricsView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ResultCallback implements ActivityResultCallback {
    public final Object target;
    public final int kind;

    /**
     * Kind 4: the result of a delete or export request the home or source screen sent to the
     * system (StartIntentSenderForResult); the media store change reaches the lists through its
     * observer, so nothing more is done here.
     */
    public ResultCallback(int kind) {
        this(kind, null);
    }

    public ResultCallback(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (kind == 22) {
            Activity activity = (Activity) target;
            if (!activity.isFinishing()) {
                activity.finish();
            }
            return;
        }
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
