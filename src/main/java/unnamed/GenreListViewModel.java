/*
 * Rows and selection of the genres tab; kept across the fragment's view being rebuilt. selected is null
 * outside selection mode and keeps the picked rows in the order they were picked.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.elrirel.musicplayer.data.Genre;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GenreListViewModel extends ViewModel {
    public ArrayList<Genre> items = new ArrayList<>();
    public LinkedHashMap<Long, Genre> selected;
}
