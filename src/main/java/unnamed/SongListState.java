/*
 * Rows and selection of a song list (the songs tab); kept across the fragment's view being
 * rebuilt. selected is null outside selection mode and keeps the picked songs by id in the order
 * they were picked.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SongListState extends ViewModel {
    public ArrayList<Song> songs = new ArrayList<>();
    public LinkedHashMap<Long, Song> selected;
}
