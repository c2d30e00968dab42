/*
 * The pages of the home screen's pager. tabs holds the tab types shown, in order (HomeActivity
 * keeps those TabVisibilityFilter accepts): 0 songs, 1 playlists, 2 albums, 3 artists, 4 folders,
 * 5 genres. Each page is the fragment of its tab's type; ViewPager2 tags it "f" + position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class HomePagerAdapter extends FragmentStateAdapter {
    public int[] tabs = new int[0];

    public HomePagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return tabs.length;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (tabs[position]) {
            case 0:
                return new MusicListFragment();
            case 1:
                return new PlaylistListFragment();
            case 2:
                return new AlbumListFragment();
            case 3:
                return new ArtistListFragment();
            case 4:
                return new FolderListFragment();
            default:
                return new GenreFragment();
        }
    }
}
