/*
 * A page of a player screen's pager (the song's cover, or its lyrics on the oval screen). The
 * player finds the shown page by its "f" + id tag and calls refresh after each play-state change.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class PageFragment extends Fragment {
    public void refresh() {
    }
}
