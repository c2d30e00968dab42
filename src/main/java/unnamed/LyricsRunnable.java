/*
 * A LyricsView's posted step by kind: 0 tells that a lyrics file or text could not be used
 * (unreadable, empty or too long), 1 checks the clipboard for lyrics copied from the web search,
 * 2 ends a touch pause and resumes auto-scroll, 3 scrolls to the current line.
 */
package unnamed;

import android.widget.Toast;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.LyricsView;

public final class LyricsRunnable implements Runnable {
    public final LyricsView view;
    public final int kind;

    public LyricsRunnable(LyricsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Toast.makeText(view.getContext(), R.string.lyrics_not_loaded, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                view.checkClipboardForLyrics();
                return;
            case 2:
                view.userTouching = false;
                view.startAutoScroll();
                return;
            default:
                view.scrollToCurrentLine();
        }
    }
}
