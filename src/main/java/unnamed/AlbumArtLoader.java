/*
 * Supplies artwork bitmaps to media3. The current song's art comes from ImageCache when present;
 * otherwise an IdTask loads it on one background thread, and a 45x45 grey placeholder stands in
 * when no image is available. loadBitmapFromMetadata ignores the metadata passed in and reads the
 * current and next song ids from PlayerQueue. A cache hit also queues a prefetch of the next
 * song's art on the same thread. Only the PlaybackService constructor creates executor and
 * executorScope, so the cache-miss and prefetch paths need that constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;
import androidx.media3.common.util.Util;

import com.elrirel.musicplayer.service.PlaybackService;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AlbumArtLoader implements BitmapLoader{
    public final Context context;
    /**
     * Placeholder PNG bytes, built on first use and shared by all instances; each caller gets a
     * fresh Bitmap decoded from them.
     */
    public static byte[] placeholderPng;
    public long lastPrefetchId;
    public Object executor;
    public Object executorScope;

    public AlbumArtLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public AlbumArtLoader(PlaybackService playbackService) {
        this.executor = Executors.newSingleThreadExecutor();
        Object scope = MoreExecutors.listeningDecorator((ExecutorService)this.executor);
        this.executorScope = scope;
        this.context = playbackService.getApplicationContext();
    }

    public static Bitmap createPlaceholder() {
        byte[] bytes;
        if((bytes = placeholderPng) == null) {
            Bitmap small = Bitmap.createBitmap(45, 45, Bitmap.Config.ARGB_8888);
            small.eraseColor(0xFFBDBDBD);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            small.compress(Bitmap.CompressFormat.PNG, 0x64, buffer);
            // The small bitmap is freed once it is compressed, because only the bytes are kept.
            small.recycle();
            bytes = buffer.toByteArray();
            AlbumArtLoader.placeholderPng = bytes;
        }

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public final ListenableFuture<Bitmap> loadBitmap(Uri uri) {
        return Futures.immediateFuture(AlbumArtLoader.createPlaceholder());
    }

    @Override
    public final ListenableFuture<Bitmap> loadBitmapFromMetadata(MediaMetadata mediaInfo) {
        Context context = this.context;
        long id = PlayerQueue.getInstance(context).getCurrentSong().id;
        Bitmap bitmap = ImageCache.instance.get(MediaLibrary.artworkKey(id));
        if (bitmap != null) {
            long nextId = PlayerQueue.getInstance(context).getNextSong().id;
            // A value of 0 means no prefetch: there is no valid next song, or the next song is the
            // one already shown.
            if (nextId <= 0 || nextId == id) {
                nextId = 0;
            }
            // lastPrefetchId stops the same next song from being queued again on each call while
            // its art is still loading.
            if (nextId > 0 && nextId != this.lastPrefetchId && ImageCache.instance.get(MediaLibrary.artworkKey(nextId)) == null) {
                this.lastPrefetchId = nextId;
                ((ExecutorService)this.executor).execute(new IdTask(nextId, 1, this));
            }
            return Futures.immediateFuture(bitmap);
        }
        if (!MediaLibrary.isAvailable(context)) {
            return Futures.immediateFuture(AlbumArtLoader.createPlaceholder());
        }
        // This runs on the same single thread as the prefetch, so a cache-miss load waits behind
        // any prefetch already queued.
        return ((ListeningExecutorService)this.executorScope).submit((Callable<Bitmap>) new IdTask(id, 0, this));
    }

    @Override
    public final ListenableFuture<Bitmap> decodeBitmap(byte[] data) {
        Bitmap bitmap = null;
        if(data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        // Null or empty data, or bytes that BitmapFactory cannot decode, fall back to the
        // placeholder.
        if(bitmap == null) {
            bitmap = AlbumArtLoader.createPlaceholder();
        }

        return Futures.immediateFuture(bitmap);
    }

    /** Only what BitmapFactory decodes, as decodeBitmap uses it. */
    @Override
    public final boolean supportsMimeType(String mimeType) {
        return Util.isBitmapFactorySupportedMimeType(mimeType);
    }
}
