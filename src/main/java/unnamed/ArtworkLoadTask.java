/*
 * Loads the artwork bitmap for one item id and hands it to the main thread for an image view. Each
 * task holds its view weakly and returns early if the view is gone or now shows another id. For
 * album, artist and genre modes it first checks the ImageCache memory cache, keyed by the id as
 * a string (artist ids with an "artist_" prefix, so they don't meet album ids). On a miss it reads the artwork, scales it or substitutes a default drawable, and
 * stores the result. Artist and genre artwork come from the first matching song in the saved sort
 * order. Every other mode delegates to ImageCache.loadArtwork.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ImageOvalView;
import com.elrirel.musicplayer.view.ImageRadiusView;

import java.lang.ref.WeakReference;

public final class ArtworkLoadTask implements Runnable {
    /**
     * Id of the item whose artwork is loaded; run compares it with the view's current getIdImage
     * before doing any work.
     */
    public final long itemId;
    /**
     * Weak, so a queued task does not keep a detached view alive; a cleared reference makes run
     * return without posting anything.
     */
    public final WeakReference targetRef;

    /**
     * Album constructor: loadMode 0.
     */
    public ArtworkLoadTask(ImageOvalView imageOvalView, long itemId) {
        this.loadMode = 0;
        this.targetRef = new WeakReference(imageOvalView);
        this.itemId = itemId;
    }

    // 0: album artwork, 1: artist artwork, 2: genre artwork, anything else: image loaded by ImageCache
    public final int loadMode;

    @Override // java.lang.Runnable
    public final void run() {
        WeakReference weakReference = this.targetRef;
        long itemId = this.itemId;
        // Default sort column; only sort mode 4 keeps it, and that mode also inverts the saved
        // direction.
        String sortColumn = "date_added";
        String artistColumn = "artist";
        switch (this.loadMode) {
            case 0: {
                ImageTarget target = (ImageTarget) weakReference.get();
                // Skip the work when the view was collected or has since been bound to another id.
                if (target == null || itemId != target.getIdImage()) {
                    return;
                }
                Context context = target.getContext();
                ImageCache imageCache = ImageCache.getInstance(context);
                // Cache key is the decimal id, so id 42 becomes "42".
                String key = String.valueOf(itemId);
                BitmapMemoryCache cache = imageCache.cache;
                // A missing cache counts as a miss.
                Bitmap bitmap = cache != null ? cache.get(key) : null;
                if (bitmap == null) {
                    Uri uri = ContentUris.withAppendedId(MediaUtils.albumArtUri, itemId);
                    try {
                        // Any exception leaves bitmap null, which leads to the default artwork.
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                    } catch (Exception ignored) {
                        // falls back to the default artwork below
                    }
                    int size = context.getResources().getInteger(R.integer.bm_album);
                    if (bitmap != null) {
                        // Scale the decoded artwork to the size held in the bm_album integer
                        // resource.
                        bitmap = WallpaperHelper.scaleBitmap(bitmap, size);
                    }
                    if (bitmap == null) {
                        // Default drawable at the same size; the helper also receives the item id.
                        bitmap = WallpaperHelper.defaultBitmap(context, R.drawable.img_df_album, size, itemId);
                    }
                    // Store the new bitmap so later tasks for the same id hit the cache.
                    ImageCache.getInstance(context).putBitmap(bitmap, key);
                } else {
                    // On a hit the bitmap is also put into ImageCache.instance under the same
                    // key.
                    ImageCache.instance.put(bitmap, key);
                }
                // Deliver on the main looper, since views may only be touched there; each mode
                // posts with its own DispatchRunnable code.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(22, this, bitmap));
                return;
            }
            case 1: {
                ImageTarget target = (ImageTarget) weakReference.get();
                if (target != null && itemId == target.getIdImage()) {
                    Context context = target.getContext();
                    ImageCache imageCache = ImageCache.getInstance(context);
                    String key = "artist_" + itemId;
                    BitmapMemoryCache cache = imageCache.cache;
                    Bitmap bitmap = cache != null ? cache.get(key) : null;
                    if (bitmap == null) {
                        // The artwork of the first song, in the saved sort order, stands for the artist.
                        String[] selectionArgs = {"" + itemId};
                        SettingsStore prefs = SettingsStore.getInstance(context);
                        // Direction and mode come from saved preferences read under this mode's
                        // own key.
                        boolean descending = prefs.getSortDescending(11L);
                        int sortMode = prefs.getSortMode(1, 11L);
                        // Mode 2 sorts by artist, 3 by duration, 4 by date added with the
                        // direction flipped, and anything else by title; e.g. mode 4 with
                        // descending false gives "date_added COLLATE UNICODE DESC".
                        if (sortMode == 2) {
                            sortColumn = artistColumn;
                        } else if (sortMode == 3) {
                            sortColumn = "duration";
                        } else if (sortMode == 4) {
                            descending = !descending;
                        } else {
                            sortColumn = "title";
                        }
                        String sortOrder = descending ? sortColumn.concat(" COLLATE UNICODE DESC") : sortColumn.concat(" COLLATE UNICODE ASC");
                        String[] projection = {"_id", "title", "artist", "duration"};
                        // API 29 and later use the external volume content URI; older releases use
                        // the legacy constant.
                        Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        // Only songs whose artist_id equals this item id match.
                        Cursor cursor = MediaSongRepository.queryAllVolumes(context, contentUri, new CursorRowMapper(29), projection, "artist_id =?", selectionArgs, sortOrder);
                        long songId = 0;
                        if (cursor != null) {
                            // With no cursor or no rows, songId stays 0 and still goes to
                            // loadSongArtwork; a null result then falls back to the artist
                            // default.
                            songId = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("_id")) : 0L;
                            cursor.close();
                        }
                        // Artist artwork uses the bm_song size, while album and genre use
                        // bm_album.
                        int size = context.getResources().getInteger(R.integer.bm_song);
                        bitmap = WallpaperHelper.loadSongArtwork(context, songId, size);
                        if (bitmap == null) {
                            bitmap = WallpaperHelper.defaultBitmap(context, R.drawable.img_df_artist, size, itemId);
                        }
                        ImageCache.getInstance(context).putBitmap(bitmap, key);
                    } else {
                        ImageCache.instance.put(bitmap, key);
                    }
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(23, this, bitmap));
                    return;
                }
                // View gone or rebound: nothing is loaded or posted.
                return;
            }
            case 2: {
                ImageTarget target = (ImageTarget) weakReference.get();
                if (target == null || itemId != target.getIdImage()) {
                    return;
                }
                Context context = target.getContext();
                ImageCache imageCache = ImageCache.getInstance(context);
                String key = String.valueOf(itemId);
                BitmapMemoryCache cache = imageCache.cache;
                Bitmap bitmap = cache != null ? cache.get(key) : null;
                if (bitmap == null) {
                    // The artwork of the first member song, in the saved sort order, stands for the genre.
                    String[] projection = {"_id"};
                    SettingsStore prefs = SettingsStore.getInstance(context);
                    // Same sort rules as the artist branch, read under the genre mode's preference
                    // key.
                    boolean descending = prefs.getSortDescending(13L);
                    int sortMode = prefs.getSortMode(1, 13L);
                    if (sortMode == 2) {
                        sortColumn = "artist";
                    } else if (sortMode == 3) {
                        sortColumn = "duration";
                    } else if (sortMode == 4) {
                        descending = !descending;
                    } else {
                        sortColumn = "title";
                    }
                    String sortOrder = descending ? sortColumn.concat(" COLLATE UNICODE DESC") : sortColumn.concat(" COLLATE UNICODE ASC");
                    // Genre members URI: the platform helper on API 29 and later, otherwise
                    // genres/<id>/members built by hand.
                    Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Genres.Members.getContentUri("external", itemId) : MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Long.toString(itemId)).appendPath("members").build();
                    // No selection is needed, because the URI already limits rows to this genre's
                    // members.
                    Cursor cursor = MediaSongRepository.queryAllVolumes(context, contentUri, new TaggedUriProvider(2, itemId), projection, null, null, sortOrder);
                    long songId = 0;
                    if (cursor != null) {
                        songId = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("_id")) : 0L;
                        cursor.close();
                    }
                    int size = context.getResources().getInteger(R.integer.bm_album);
                    bitmap = WallpaperHelper.loadSongArtwork(context, songId, size);
                    if (bitmap == null) {
                        bitmap = WallpaperHelper.defaultBitmap(context, R.drawable.img_df_genre, size, itemId);
                    }
                    ImageCache.getInstance(context).putBitmap(bitmap, key);
                } else {
                    ImageCache.instance.put(bitmap, key);
                }
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(27, this, bitmap));
                return;
            }
            default: {
                ImageTarget target = (ImageTarget) weakReference.get();
                if (target == null || itemId != target.getIdImage()) {
                    return;
                }
                // Modes outside 0 to 2 skip this class's cache and query logic and let
                // ImageCache produce the bitmap.
                final Bitmap bitmap = ImageCache.getInstance(target.getContext()).loadArtwork(itemId);
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(29, this, bitmap));
                return;
            }
        }
    }

    /**
     * Generic-target constructor: loadMode 3, which run handles in its default branch.
     */
    public ArtworkLoadTask(ImageTarget imageTarget, long itemId) {
        this.loadMode = 3;
        this.targetRef = new WeakReference(imageTarget);
        this.itemId = itemId;
    }

    /**
     * The mode is stored as given: 1 selects artist artwork, 2 genre artwork, and any value
     * outside 0 to 2 goes to ImageCache.
     */
    public ArtworkLoadTask(ImageRadiusView imageRadiusView, long itemId, int mode) {
        this.loadMode = mode;
        switch (mode) {
            case 2:
                this.targetRef = new WeakReference(imageRadiusView);
                this.itemId = itemId;
                return;
            default:
                this.targetRef = new WeakReference(imageRadiusView);
                this.itemId = itemId;
                return;
        }
    }
}
