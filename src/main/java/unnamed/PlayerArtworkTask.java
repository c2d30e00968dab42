/*
 * The player screen's per-song work on its worker thread (what loadArtworkIfChanged starts when
 * the song changes): with checkFavorite it reads whether the song is in the favourites (list 100
 * of the list-songs database) and shows it through setFavoriteState; with artChanged it loads the
 * cover (the picture embedded in the song's file, or the default album art) and hands it to
 * onCoverLoaded. Both answers reach the screen on the main thread, unless it is going away.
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
    public final boolean checkFavorite;
    public final boolean artChanged;
    public final int kind;
    public final Song song;

    public PlayerArtworkTask(PlayerBaseActivity activity, boolean checkFavorite, boolean artChanged, int kind) {
        this.activity = activity;
        this.checkFavorite = checkFavorite;
        this.artChanged = artChanged;
        this.kind = kind;
        this.song = activity.currentSong;
    }

    @Override
    public final void run() {
        if (checkFavorite) {
            boolean favorite = isFavorite(activity, song.id);
            activity.runOnUiThread(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) return;
                activity.isFavorite = favorite;
                activity.setFavoriteState(favorite);
            });
        }
        if (artChanged) {
            BitmapDrawable cover = new BitmapDrawable(activity.getResources(), loadArtwork(activity, song));
            activity.runOnUiThread(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) return;
                activity.onCoverLoaded(cover);
            });
        }
    }

    public static boolean isFavorite(Context context, long songId) {
        SongListDatabase2 db = SongListDatabase2.getListSongsDatabase(context);
        try {
            synchronized (SongListDatabase2.listSongsLock) {
                db.ensureTableExists(100L);
                return db.containsSong(songId);
            }
        } finally {
            db.close();
        }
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
