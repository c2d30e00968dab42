/*
 * Rows and selection of the folders tab (folders are keyed by path); kept across the fragment's view being rebuilt. selected is null
 * outside selection mode and keeps the picked rows in the order they were picked.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.elrirel.musicplayer.data.Folder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class FolderListViewModel extends ViewModel {
    public ArrayList<Folder> items = new ArrayList<>();
    public LinkedHashMap<String, Folder> selected;
}
