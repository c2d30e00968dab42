/*
 * A LyricsView's buttons by kind: 0 picks a lyrics file for the shown song, 1 searches the web
 * for its lyrics, 4 switches auto-scroll, 5 opens the lyrics editor.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.view.LyricsView;

public final class ClickHandler implements View.OnClickListener {
    public final LyricsView view;
    public final int kind;

    public ClickHandler(LyricsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                if (view.filePickerLauncher == null || view.song == null) return;
                view.pickerSong = view.song.copy();
                view.filePickerLauncher.launch(new String[]{"text/*", "application/octet-stream"});
                return;
            case 1:
                view.searchLyricsOnline();
                return;
            case 4:
                view.toggleAutoScroll();
                return;
            default:
                view.showEditDialog();
        }
    }
}
