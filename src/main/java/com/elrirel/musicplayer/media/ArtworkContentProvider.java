/*
 * Serves album artwork as read-only files through a content provider that answers only
 * artwork/<albumId> URIs. openFile looks up the media library's cached image for the album. On the
 * first request it builds that image from the album art or a default drawable and saves it, then
 * returns a descriptor for the file. When no file is available it streams a grey PNG through a
 * pipe instead, building that PNG once and keeping its bytes in a static field. Query, insert,
 * delete and update return null or 0.
 */
package com.elrirel.musicplayer.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.elrirel.musicplayer.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.ArtworkCache;
import unnamed.BitmapUtils;
import unnamed.Logger2;
import unnamed.MediaLibrary;
import unnamed.TagLogger;

public class ArtworkContentProvider extends ContentProvider {

    public static final UriMatcher uriMatcher;

    private static final int ARTWORKS = 1;

    static
    {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The # wildcard matches only numeric segments, so artwork/12 maps to ARTWORKS while
        // artwork/abc gives NO_MATCH and ends in the not-found path.
        uriMatcher.addURI("com.elrirel.musicplayer.artworkprovider", "artwork/#", ARTWORKS);
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder
    ) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ARTWORKS: return "image/*";
            default: return null;
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs
    ) {
        return 0;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File artworkFile = null;

        switch (uriMatcher.match(uri)) {
            case ARTWORKS: {
                Context context = getContext();

                if (context == null) break;

                if (MediaLibrary.isAvailable(context)) {
                    MediaLibrary mediaLibrary = MediaLibrary.getInstance(context);
                    // Stays 0 if the last segment is empty or won't parse, such as digits too
                    // large for a long; the lookup then goes on with the artwork name for album 0.
                    long albumId = 0;

                    try {
                        String albumIdStr = uri.getLastPathSegment();

                        if (!TextUtils.isEmpty(albumIdStr)) {
                            albumId = Long.parseLong(albumIdStr);
                        }
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }

                    String fileName = MediaLibrary.getArtworkName(albumId);
                    ArtworkCache cache = mediaLibrary.cache;
                    artworkFile = new File(ArtworkCache.resolvePath(cache.directory, fileName));

                    // Not cached yet: load the artwork (or the default image) and store it
                    if (!artworkFile.exists()) {
                        String name = MediaLibrary.getArtworkName(albumId);
                        Context appContext = mediaLibrary.context;
                        // The target size comes from the bm_art integer resource and is used for
                        // both the album art and the fallback drawable.
                        int size = appContext.getResources().getInteger(R.integer.bm_art);
                        Bitmap bitmap = BitmapUtils.loadArtwork(appContext, albumId, size);
                        mediaLibrary.saveArtwork(bitmap == null ? BitmapUtils.loadDrawable(appContext, R.drawable.img_df_song, size, albumId) : bitmap, name);
                        artworkFile = new File(ArtworkCache.resolvePath(cache.directory, name));
                    }
                }

                // Also covers an unavailable library, where artworkFile is still null, and a save
                // that left no file behind.
                if (artworkFile != null && artworkFile.exists()) {
                    return ParcelFileDescriptor.open(artworkFile, ParcelFileDescriptor.MODE_READ_ONLY);
                }

                IOException ex = null;

                // Fall back to a plain grey placeholder streamed through a pipe
                try {
                    ParcelFileDescriptor[] pfds = ParcelFileDescriptor.createPipe();

                    // The placeholder PNG is built once and reused, so later calls write the
                    // stored bytes straight into the pipe.
                    if (defaultArtwork == null) {
                        Bitmap mSourceBitmap = Bitmap.createBitmap(45, 45, Bitmap.Config.ARGB_8888);

                        mSourceBitmap.eraseColor(0xFFBDBDBD);
                        ByteArrayOutputStream mOutByteArrayOutStream = new ByteArrayOutputStream();

                        mSourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, mOutByteArrayOutStream);
                        mSourceBitmap.recycle();

                        defaultArtwork = mOutByteArrayOutStream.toByteArray();
                    }

                    // Closing the write end through try-with-resources lets the reader see end of
                    // stream; a write failure is logged and the read end is still returned.
                    try (ParcelFileDescriptor.AutoCloseOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pfds[1])) {
                        out.write(defaultArtwork);
                    } catch (IOException e) {
                        Logger2.logException(e);
                    }

                    return pfds[0];
                } catch (IOException e) {
                    ex = e;
                }

                // Reached only when creating the pipe fails, with that IOException attached as the
                // cause.
                FileNotFoundException fnf = new FileNotFoundException("Default artwork not available");

                fnf.initCause(ex);

                throw fnf;
            }
            default:
                break;
        }

        // Reached for URIs that don't match and when getContext returns null; the caller gets null
        // instead of an exception.
        TagLogger.warn(uri, "File Not Found URI: ");
        return null;
    }

    /**
     * PNG bytes of the grey placeholder, filled lazily by openFile and shared by all provider
     * instances.
     */
    public static byte[] defaultArtwork;
}
