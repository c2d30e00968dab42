/*
 * A background task by kind: 22 loads the lyrics of a song into its LyricsView.
 */
package unnamed;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.LyricsView;

public final class ExecuteTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ExecuteTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 22:
                ((LyricsView) target).loadLyrics((Song) arg);
                return;
            default:
        }
    }
}
