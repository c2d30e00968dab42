/*
 * Rows and selection of the playlists tab; kept across the fragment's view being rebuilt. selected is null
 * outside selection mode and keeps the picked rows in the order they were picked.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.elrirel.musicplayer.data.Playlist;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PlaylistListViewModel extends ViewModel {
    public ArrayList<Playlist> items = new ArrayList<>();
    public LinkedHashMap<Long, Playlist> selected;
}
