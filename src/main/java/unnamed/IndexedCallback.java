/*
 * Hears the result of a dialog opened for one row of a list, chosen by kind: 6 a playlist of the
 * playlists tab (PlaylistListFragment) was renamed, so its row shows the new name.
 */
package unnamed;

import com.elrirel.musicplayer.data.Playlist;

import java.util.ArrayList;

public final class IndexedCallback {
    public final int position;
    public final int kind;
    public final Object target;

    public IndexedCallback(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    public void onRenamed(String name) {
        switch (kind) {
            case 6:
            default: {
                PlaylistListFragment fragment = (PlaylistListFragment) target;
                ArrayList<Playlist> items = ((PlaylistListViewModel) fragment.adapter.viewModel).items;
                if (position >= 0 && position < items.size()) {
                    items.get(position).name = name;
                    fragment.adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
