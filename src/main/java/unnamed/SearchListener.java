/*
 * Hears a SearchView: onTextChanged with the text after each edit, onClose when its close button
 * is pressed. Kind 26: the home screen, whose visible tab filters by the text and which leaves
 * search mode on close.
 */
package unnamed;

import com.elrirel.musicplayer.activity.HomeActivity;

public class SearchListener {
    public final int kind;
    public final Object target;

    public SearchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onTextChanged(String text) {
        switch (kind) {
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
            default -> ((HomeActivity) target).exitSearchMode();
        }
    }
}
