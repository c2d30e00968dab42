/*
 * The app's artwork store: album art of the media store saved once as PNG files in the cache
 * folder "artwork" (ArtworkContentProvider serves them), and a song's artwork loaded through its
 * album.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.elrirel.musicplayer.R;

import java.io.File;
import java.io.FileOutputStream;

public final class MediaLibrary {
    public static MediaLibrary instance;
    public final Context context;
    public final ArtworkCache cache;

    public MediaLibrary(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cache = new ArtworkCache(new File(this.context.getCacheDir(), "artwork"));
    }

    public static MediaLibrary getInstance(Context context) {
        synchronized (MediaLibrary.class) {
            if (instance == null) {
                instance = new MediaLibrary(context);
            }
            return instance;
        }
    }

    /**
     * True when the artwork folder exists or can be made.
     */
    public static boolean isAvailable(Context context) {
        File directory = getInstance(context).cache.directory;
        return directory.isDirectory() || directory.mkdirs();
    }

    /**
     * The key a song's artwork has in ImageCache: its id.
     */
    public static long artworkKey(long songId) {
        return songId;
    }

    public static String getArtworkName(long albumId) {
        return "artwork_" + albumId + ".png";
    }

    public final void saveArtwork(Bitmap bitmap, String name) {
        if (bitmap == null || !isAvailable(context)) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(ArtworkCache.resolvePath(cache.directory, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * The artwork of the song's album at the size the app shows it, or null.
     */
    public final Bitmap loadBitmap(long songId) {
        long albumId = -1L;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"album_id"}, "_id=?", new String[]{String.valueOf(songId)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                albumId = cursor.getLong(0);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        if (albumId < 0L) {
            return null;
        }
        return BitmapUtils.loadArtwork(context, albumId, context.getResources().getInteger(R.integer.bm_art));
    }

    /**
     * Deletes the saved artwork files (Settings' clear cache); they are made again when asked for.
     */
    public final void clear() {
        File[] files = cache.directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
