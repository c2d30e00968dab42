package com.elrirel.musicplayer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;

import unnamed.MediaLibrary;

@RunWith(RobolectricTestRunner.class)
public class ArtworkContentProviderTest {

    @Test
    public void servesAnAlbumWithoutArtAsTheSavedDefaultPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaLibrary.instance = null; // a singleton kept from an earlier test's application
        ArtworkContentProvider provider = Robolectric.buildContentProvider(ArtworkContentProvider.class)
                .create("com.elrirel.musicplayer.artworkprovider").get();
        Uri uri = Uri.parse("content://com.elrirel.musicplayer.artworkprovider/artwork/7");
        assertEquals("image/*", provider.getType(uri));

        Bitmap bitmap;
        try (ParcelFileDescriptor pfd = provider.openFile(uri, "r");
             FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // The album has no art in the media store, so the default song picture is saved under the
        // album's name at the artwork size and served from there.
        int size = app.getResources().getInteger(com.elrirel.musicplayer.R.integer.bm_art);
        assertEquals(size, bitmap.getWidth());
        assertTrue(new File(new File(app.getCacheDir(), "artwork"), "artwork_7.png").isFile());

        Uri other = Uri.parse("content://com.elrirel.musicplayer.artworkprovider/cover/7");
        assertNull(provider.getType(other));
        assertNull(provider.openFile(other, "r"));
    }
}
