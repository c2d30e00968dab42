package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.view.ImageOvalView;

import java.util.ArrayList;
import java.util.List;

import np.NPFog;

/**
 * Binds playlists to SongItemHolder rows. The list is held by reference, so the caller must notify
 * the adapter after changing it.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final List playlists;
    public final Context context;
    public final ItemEventListener listener;

    public PlaylistAdapter(Context context, ArrayList arrayList, ItemEventListener itemClickListener) {
        this.playlists = arrayList;
        this.context = context;
        this.listener = itemClickListener;
    }

    @Override
    public final int getItemCount() {
        return playlists.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SongItemHolder songItemHolder = new SongItemHolder(LayoutInflater.from(context).inflate(NPFog.d(2127540912), parent, false));
        // Every holder shares the adapter's listener.
        songItemHolder.clickHandler = this.listener;
        return songItemHolder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        SongItemHolder songItemHolder = (SongItemHolder) viewHolder;
        ImageOvalView imageOvalView = songItemHolder.artwork;
        Playlist playlist = (Playlist)playlists.get(position);

        // The playlist whose id equals 100 always shows the fixed favourite image, with
        // Long.MIN_VALUE as its image id, instead of loaded artwork.
        if (playlist.id == 100L) {
            imageOvalView.setIdImage(Long.MIN_VALUE);
            imageOvalView.setImage(R.drawable.img_favorite);
        } else {
            long j = playlist.coverId;
            // The image id is set before either branch, so the view is tagged with coverId whether the
            // artwork comes from the cache or the background task.
            imageOvalView.setIdImage(j);
            Bitmap b = ImageCache.shared.get(j);
            if (b != null) {
                imageOvalView.setImage(b);
            } else {
                // On a cache miss a placeholder is shown at once, and ArtworkLoadTask loads the
                // artwork for coverId outside the bind call.
                imageOvalView.setImage(R.drawable.ic_no_song);
                BackgroundExecutor.execute(new ArtworkLoadTask((ImageTarget) imageOvalView, j));
            }
        }
        String title = playlist.name;
        songItemHolder.titleView.setText(title);

        String formatAlbumCount = MediaUtils.formatAlbumCount(this.context, playlist.songCount);
        songItemHolder.subtitleView.setText(formatAlbumCount);
    }
}
