/*
 * The app's in-memory artwork cache (see BitmapMemoryCache): item artwork is keyed by the song,
 * album, genre or playlist cover id in decimal (songKey), the artist id behind "artist_",
 * backgrounds by their name.
 * instance and shared are the one cache, and memoryCache and cache its store, under the names the
 * callers use. loadArtwork reads a song's artwork once and keeps it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.elrirel.musicplayer.R;

public final class ImageCache {
    public static final BitmapMemoryCache memoryCache = new BitmapMemoryCache();
    public static final BitmapMemoryCache cache = memoryCache;
    public static final ImageCache instance = new ImageCache();
    public static final ImageCache shared = instance;

    public Context context;

    public static ImageCache getInstance(Context context) {
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public static String songKey(long songId) {
        return String.valueOf(songId);
    }

    public final Bitmap get(long id) {
        return memoryCache.get(songKey(id));
    }

    public final Bitmap getById(long id) {
        return get(id);
    }

    /** A screen background kept under its name (see ContextHelper.getBackgroundKey). */
    public final Bitmap getBackground(String key) {
        return get(key);
    }

    public final Bitmap get(String key) {
        return memoryCache.get(key);
    }

    public final Bitmap getByKey(String key) {
        return get(key);
    }

    public final void put(long id, Bitmap bitmap) {
        memoryCache.put(bitmap, songKey(id));
    }

    public final void put(Bitmap bitmap, String key) {
        memoryCache.put(bitmap, key);
    }

    public final void putBitmap(Bitmap bitmap, String key) {
        memoryCache.put(bitmap, key);
    }

    public final void invalidate(String key) {
        memoryCache.remove(key);
    }

    /**
     * The artwork of one song at the song artwork size, from the cache or read from the media
     * store (the default song picture when it has none), and kept for the next call. Runs off the
     * main thread.
     */
    public final Bitmap loadArtwork(long songId) {
        String key = songKey(songId);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null && context != null) {
            int size = context.getResources().getInteger(R.integer.bm_song);
            bitmap = WallpaperHelper.loadSongArtwork(context, songId, size);
            if (bitmap == null) {
                bitmap = WallpaperHelper.defaultBitmap(context, R.drawable.img_df_song, size, songId);
            }
            memoryCache.put(bitmap, key);
        }
        return bitmap;
    }
}
