/*
 * A page of a player screen's pager (the song's cover, its lyrics on the oval screen, or the
 * cassette's reels). The player finds the shown page by its "f" + id tag and calls refresh after
 * each play-state change; refresh reads the play state again through refreshProgress. A page that
 * shows the cover keeps its song (handed in the arguments under "key_song") as currentSong and
 * its image view as artworkView; loadArtwork fills it off the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.elrirel.musicplayer.data.Song;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PageFragment extends BaseFragment {
    public Song currentSong;
    public ImageView artworkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && currentSong == null) currentSong = args.getParcelable("key_song");
    }

    public void refresh() {
        refreshProgress();
    }

    public void refreshProgress() {
    }

    /**
     * The cover of currentSong into artworkView; a view dropped or replaced meanwhile gets
     * nothing.
     */
    public final void loadArtwork() {
        if (artworkView == null || currentSong == null) return;
        ImageView target = artworkView;
        Song shown = currentSong;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Bitmap bitmap = PlayerArtworkTask.loadArtwork(target.getContext(), shown);
            target.post(() -> {
                if (artworkView == target) target.setImageBitmap(bitmap);
            });
        });
        executor.shutdown();
    }

    public final boolean isArtworkVisible() {
        return artworkView != null && artworkView.isShown();
    }

    public final boolean isAttached() {
        return isAdded();
    }
}
