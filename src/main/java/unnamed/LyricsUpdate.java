/*
 * A LyricsView's update on the main thread by kind: 11 shows loaded lyrics (synced lines in the
 * list, plain text in the scroller, or the no-lyrics text and buttons when empty) and resumes
 * auto-scroll at the current line; 9 saves lyrics pasted from the clipboard for the song.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.LyricsView;

public final class LyricsUpdate implements Runnable {
    public final int kind;
    public final LyricsView view;
    public final Object first;
    public final Object second;

    public LyricsUpdate(int kind, LyricsView view, Object first, Object second) {
        this.kind = kind;
        this.view = view;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        if (kind == 9) {
            view.saveLyrics(((Song) first).id, (String) second);
            return;
        }
        String text = (String) first;
        ParsedLyrics parsed = (ParsedLyrics) second;
        view.defaultText = text == null ? "" : text;
        view.lyricLines = parsed.lines;
        view.isSynced = !parsed.lines.isEmpty();
        boolean empty = TextUtils.isEmpty(text);
        view.noLyricsText.setVisibility(empty ? View.VISIBLE : View.GONE);
        view.selectFileButton.setVisibility(empty ? View.VISIBLE : View.GONE);
        view.searchOnlineButton.setVisibility(empty ? View.VISIBLE : View.GONE);
        view.lrcRecyclerView.setVisibility(!empty && view.isSynced ? View.VISIBLE : View.GONE);
        view.lyricsScrollView.setVisibility(!empty && !view.isSynced ? View.VISIBLE : View.GONE);
        view.lyricsTextView.setText(view.isSynced ? "" : view.defaultText);
        view.lyricsAdapter.setLines(parsed.lines);
        view.manualScrollOffset = 0;
        view.currentLineIndex = view.findLineIndex(view.playbackPosition);
        if (view.autoScrollEnabled) view.lyricsAdapter.setCurrentLine(view.currentLineIndex);
        view.lyricsReady = !empty;
        view.updateKeepScreenOn();
        view.startAutoScroll();
    }
}
