/*
 * Loads the current song's cover for a player screen on its worker thread: the picture embedded
 * in the song's file, or the default album art when it has none or can't be read. The cover is
 * handed to the screen's onCoverLoaded on the main thread when the song is new (artChanged) or
 * its spectrum must be redrawn (spectrumChanged), unless the screen is going away.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;

public final class PlayerArtworkTask implements Runnable {
    public final PlayerBaseActivity activity;
    public final boolean spectrumChanged;
    public final boolean artChanged;
    public final int kind;
    public final Song song;

    public PlayerArtworkTask(PlayerBaseActivity activity, boolean spectrumChanged, boolean artChanged, int kind) {
        this.activity = activity;
        this.spectrumChanged = spectrumChanged;
        this.artChanged = artChanged;
        this.kind = kind;
        this.song = activity.currentSong;
    }

    @Override
    public final void run() {
        Bitmap bitmap = loadArtwork(activity, song);
        BitmapDrawable cover = new BitmapDrawable(activity.getResources(), bitmap);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            if (artChanged || spectrumChanged) activity.onCoverLoaded(cover);
        });
    }

    public static Bitmap loadArtwork(Context context, Song song) {
        Bitmap bitmap = null;
        if (song != null && song.path != null && !song.path.isEmpty()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(song.path);
                byte[] picture = retriever.getEmbeddedPicture();
                if (picture != null) bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            } catch (Exception ignored) {
                // the default art below stands in
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (bitmap == null) bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_df_album);
        return bitmap;
    }
}
