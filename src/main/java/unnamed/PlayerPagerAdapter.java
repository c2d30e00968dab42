/*
 * The pages of a player screen's pager, one per queued song in play order. themeKey says which
 * screen it serves (1 default, 2 oval, 3 rotate, 4 swipe, 5 wave, 6 classic, 7 cassette,
 * 8 vinyl): the oval screen's pages show the song's lyrics, the cassette's its reels
 * (CassetteReelFragment), the others its cover. Page ids are
 * baseItemId plus the position; setItems moves baseItemId past the old ids, so the pager makes
 * every page anew for the new queue (the pages are tagged "f" + id).
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;

public final class PlayerPagerAdapter extends FragmentStateAdapter {
    public int themeKey;
    public long baseItemId;
    public final ArrayList<Song> items = new ArrayList<>();

    public PlayerPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    public final void setItems(ArrayList songs) {
        baseItemId += items.size() + 1;
        items.clear();
        items.addAll(songs);
        notifyDataSetChanged();
    }

    @Override
    public final Fragment createFragment(int position) {
        Song song = items.get(position);
        if (themeKey == 7) {
            CassetteReelFragment page = new CassetteReelFragment();
            Bundle args = new Bundle();
            args.putParcelable("key_song", song);
            page.setArguments(args);
            return page;
        }
        return themeKey == 2 ? LyricsFragment.newInstance(song) : SongPageFragment.newInstance(song);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        return baseItemId + position;
    }

    @Override
    public final boolean containsItem(long itemId) {
        return itemId >= baseItemId && itemId < baseItemId + items.size();
    }
}
