/*
 * Hears a SearchView: onTextChanged with the text after each edit, onClose when its close button
 * is pressed. Kind 26: the home screen, whose visible tab filters by the text and which leaves
 * search mode on close. Kind 6: a playlist's songs screen, which reloads its list filtered by the
 * text and closes search on close. Kind 13: the songs of one source (ReviewSongsActivity), the
 * same way.
 */
package unnamed;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;

public class SearchListener {
    public final int kind;
    public final Object target;

    public SearchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onTextChanged(String text) {
        switch (kind) {
            case 6 -> {
                ReviewPlaylistsActivity activity = (ReviewPlaylistsActivity) target;
                activity.searchQuery = text;
                activity.loadSongs(null, false);
            }
            case 13 -> {
                ReviewSongsActivity activity = (ReviewSongsActivity) target;
                activity.searchText = text;
                activity.loadSongs(null, false);
            }
            default -> {
                HomeActivity activity = (HomeActivity) target;
                SongListFragment fragment = activity.getCurrentFragment();
                if (fragment != null) {
                    fragment.setSearchQuery(text);
                }
            }
        }
    }

    public void onClose() {
        switch (kind) {
            case 6 -> ((ReviewPlaylistsActivity) target).closeSearch();
            case 13 -> ((ReviewSongsActivity) target).closeSearch();
            default -> ((HomeActivity) target).exitSearchMode();
        }
    }
}
