/*
 * Tests the artwork content provider by opening URIs under its authority, reading the returned
 * ParcelFileDescriptor and decoding the image. The first test uses an album with no media-store
 * art and expects the default picture, saved under the cache's artwork folder at the bm_art size.
 * The second installs a test media store serving a red PNG. It checks that the served copy stays
 * red after the store's file turns blue. Both reset the MediaLibrary singleton first. A path other
 * than artwork gives a null type and no file.
 */
package com.elrirel.musicplayer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import com.elrirel.musicplayer.testing.MediaStoreProvider;

import unnamed.MediaLibrary;

@RunWith(RobolectricTestRunner.class)
public class ArtworkContentProviderTest {

    @Test
    public void servesAnAlbumWithoutArtAsTheSavedDefaultPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaLibrary.instance = null; // a singleton kept from an earlier test's application
        // create(authority) attaches the provider under the same authority the URIs below use.
        ArtworkContentProvider provider = Robolectric.buildContentProvider(ArtworkContentProvider.class)
                .create("com.elrirel.musicplayer.artworkprovider").get();
        Uri uri = Uri.parse("content://com.elrirel.musicplayer.artworkprovider/artwork/7");
        // The artwork path reports a generic image type rather than a specific format.
        assertEquals("image/*", provider.getType(uri));

        Bitmap bitmap;
        // try-with-resources closes both the stream and the descriptor, even when decoding fails.
        try (ParcelFileDescriptor pfd = provider.openFile(uri, "r");
             FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // The album has no art in the media store, so the default song picture is saved under the
        // album's name at the artwork size and served from there.
        int size = app.getResources().getInteger(com.elrirel.musicplayer.R.integer.bm_art);
        // Only the width is checked, so the served picture must have been scaled to the bm_art
        // integer.
        assertEquals(size, bitmap.getWidth());
        // The id 7 from the URI's last segment appears in the cached file's name.
        assertTrue(new File(new File(app.getCacheDir(), "artwork"), "artwork_7.png").isFile());

        Uri other = Uri.parse("content://com.elrirel.musicplayer.artworkprovider/cover/7");
        // A segment other than artwork matches nothing. Both calls return null instead of
        // throwing.
        assertNull(provider.getType(other));
        assertNull(provider.openFile(other, "r"));
    }

    /**
     * Callers pass only artwork URIs. A null descriptor would make getFileDescriptor throw.
     */
    private static Bitmap open(ArtworkContentProvider provider, Uri uri) throws Exception {
        try (ParcelFileDescriptor pfd = provider.openFile(uri, "r");
             FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void writePng(File file, int color) throws Exception {
        // A solid 10×10 picture keeps its colour at any pixel after scaling.
        Bitmap art = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        art.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the red decodes exactly, which a JPEG would not
            // guarantee.
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void servesTheAlbumsOwnArtAndKeepsItForLaterCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaLibrary.instance = null;
        File art = new File(app.getCacheDir(), "album_art.png");
        writePng(art, Color.RED);
        // The store returns this file as the album's art for this test.
        MediaStoreProvider.install(app).file = art;
        ArtworkContentProvider provider = Robolectric.buildContentProvider(ArtworkContentProvider.class)
                .create("com.elrirel.musicplayer.artworkprovider").get();
        Uri uri = Uri.parse("content://com.elrirel.musicplayer.artworkprovider/artwork/3");

        Bitmap served = open(provider, uri);
        // The 10-pixel source comes back at the bm_art width, so it was scaled. Pixel (5, 5) is
        // still solid red.
        assertEquals(app.getResources().getInteger(com.elrirel.musicplayer.R.integer.bm_art), served.getWidth());
        assertEquals(Color.RED, served.getPixel(5, 5));
        // The saved copy is served from then on, even when the store's art changes.
        writePng(art, Color.BLUE);
        // The blue file is ignored because the copy saved on the first call is served.
        assertEquals(Color.RED, open(provider, uri).getPixel(5, 5));
    }
}
