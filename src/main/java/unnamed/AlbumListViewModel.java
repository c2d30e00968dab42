/*
 * Rows and selection of the albums tab; kept across the fragment's view being rebuilt. selected is null
 * outside selection mode and keeps the picked rows in the order they were picked.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.elrirel.musicplayer.data.Album;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class AlbumListViewModel extends ViewModel {
    public ArrayList<Album> items = new ArrayList<>();
    public LinkedHashMap<Long, Album> selected;
}
