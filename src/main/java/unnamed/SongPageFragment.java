/*
 * A player pager page: the cover of one queued song, loaded off the main thread. refresh loads
 * it again (the player calls it for the page shown after each play-state change).
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrirel.musicplayer.data.Song;

public class SongPageFragment extends PageFragment {

    public static SongPageFragment newInstance(Song song) {
        SongPageFragment fragment = new SongPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_song", song);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        artworkView = new ImageView(inflater.getContext());
        artworkView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        artworkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return artworkView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void refresh() {
        loadArtwork();
    }
}
