/*
 * A player pager page: the cover of one queued song, loaded off the main thread. refresh loads
 * it again (the player calls it for the page shown after each play-state change).
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrirel.musicplayer.data.Song;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SongPageFragment extends PageFragment {
    public Song song;
    public ImageView coverView;

    public static SongPageFragment newInstance(Song song) {
        SongPageFragment fragment = new SongPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_song", song);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        song = requireArguments().getParcelable("key_song");
        coverView = new ImageView(inflater.getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return coverView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void refresh() {
        if (coverView == null || song == null) return;
        ImageView target = coverView;
        Song shown = song;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Bitmap bitmap = PlayerArtworkTask.loadArtwork(target.getContext(), shown);
            target.post(() -> target.setImageBitmap(bitmap));
        });
        executor.shutdown();
    }
}
