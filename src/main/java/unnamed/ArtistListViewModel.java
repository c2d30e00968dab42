/*
 * Rows and selection of the artists tab; kept across the fragment's view being rebuilt. selected is null
 * outside selection mode and keeps the picked rows in the order they were picked.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.elrirel.musicplayer.data.Artist;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ArtistListViewModel extends ViewModel {
    public ArrayList<Artist> items = new ArrayList<>();
    public LinkedHashMap<Long, Artist> selected;
}
