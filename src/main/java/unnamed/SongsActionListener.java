/*
 * The play and shuffle strip of the songs tab: plays every listed song from the first (0) or in
 * shuffled order (1).
 */
package unnamed;

import android.content.Context;

public final class SongsActionListener implements ButtonActionListener {
    public final MusicListFragment fragment;

    public SongsActionListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int button) {
        Context context = fragment.getContext();
        if (context == null || fragment.adapter == null) {
            return;
        }
        PlaylistTask task = new PlaylistTask(context);
        task.setSongs(((SongListState) fragment.adapter.items).songs);
        if (button == 0) {
            task.play();
        } else {
            task.shuffle();
        }
    }
}
