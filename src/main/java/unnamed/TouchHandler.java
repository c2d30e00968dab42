/*
 * Passes the touches of a LyricsView's scrollers (kind 0 the plain text, 1 the synced list) to
 * handleTouch, which pauses auto-scroll while the user scrolls; the scroller still gets them.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elrirel.musicplayer.view.LyricsView;

public final class TouchHandler implements View.OnTouchListener {
    public final LyricsView view;
    public final int kind;

    public TouchHandler(LyricsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        view.handleTouch(event);
        return false;
    }
}
