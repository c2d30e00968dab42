/*
 * Drives CropImageActivity under Robolectric with a real picture file. Each test writes a striped
 * 200x100 PNG into the app's cache, opens the screen on that file's URI with the output size in
 * the extras, and waits until the decoded picture reaches the view. It then presses rotate or save
 * and decodes the bytes returned in the result intent, checking their size and sampled colours.
 * The last test gives a path that cannot be read and expects the screen to finish by itself.
 */
package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.elrirel.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives Bitmap real pixels, PNG encoding and decoding, which every colour
 * check here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    /** A 200x100 picture in four upright stripes: green, red, blue, green. */
    private static Uri writePicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // Stripes by column: 0–49 green, 50–99 red, 100–149 blue, 150–199 green; for
                // example x = 120 fails both green tests and x < 100, so it is blue.
                picture.setPixel(x, y, x < 50 || x >= 150 ? Color.GREEN : x < 100 ? Color.RED : Color.BLUE);
            }
        }
        // The name is fixed, so each call overwrites the same cache file instead of adding new
        // ones.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the file keeps the exact stripe
            // colours.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * setup() runs create, start and resume before the wait loop, so the screen has already asked
     * for its picture when polling begins.
     */
    private static CropImageActivity open(Intent intent) throws Exception {
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, intent).setup();
        CropImageActivity activity = controller.get();
        // The picture is decoded on a pool thread and shown through the main looper.
        for (int i = 0; i < 1200 && activity.cropImageView.getImageBitmap() == null && !activity.isFinishing(); i++) {
            // At most 1200 rounds of 5 ms, about 6 seconds; each round gives the pool thread time,
            // then idles the main looper so anything it posted runs.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returned even if the wait ran out; callers assert on the bitmap or on finishing
        // themselves.
        return activity;
    }

    @Test
    public void savesThePartUnderTheFrameAtTheAskedSize() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        // The extra names are used exactly as the screen reads them, including "key_with".
        intent.putExtra("key_with", 40);
        intent.putExtra("key_height", 40);
        intent.putExtra("key_uri_bitmap", writePicture().toString());
        CropImageActivity activity = open(intent);
        assertNotNull(activity.cropImageView.getImageBitmap());

        activity.findViewById(R.id.button_save).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // Success is reported with result code 200 and the image bytes under "key_custom_action".
        assertEquals(200, shadow.getResultCode());
        byte[] bytes = shadow.getResultIntent().getByteArrayExtra("key_custom_action");
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // The square frame sits in the middle of the picture: no green edge, red left, blue right.
        assertTrue(Color.red(saved.getPixel(1, 20)) > 200 && Color.green(saved.getPixel(1, 20)) < 60);
        assertTrue(Color.blue(saved.getPixel(38, 20)) > 200 && Color.green(saved.getPixel(38, 20)) < 60);
    }

    @Test
    public void rotatedPictureIsCutAfterTheTurn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        intent.putExtra("key_with", 20);
        intent.putExtra("key_height", 20);
        intent.putExtra("key_uri_bitmap", writePicture().toString());
        CropImageActivity activity = open(intent);

        // One press turns the source a quarter turn, so 200x100 becomes 100x200.
        activity.findViewById(R.id.button_rotation).performClick();
        assertEquals(100, activity.sourceBitmap.getWidth());
        assertEquals(200, activity.sourceBitmap.getHeight());
        // Save now works on the turned bitmap, where the stripes run top to bottom: green 0–49,
        // red 50–99, blue 100–149 and green 150–199. A centred square therefore spans the red and
        // blue rows.
        activity.findViewById(R.id.button_save).performClick();

        byte[] bytes = shadowOf(activity).getResultIntent().getByteArrayExtra("key_custom_action");
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Turned clockwise, the stripes lie across: the middle square is red above, blue below.
        assertTrue(Color.red(saved.getPixel(10, 1)) > 200 && Color.green(saved.getPixel(10, 1)) < 60);
        assertTrue(Color.blue(saved.getPixel(10, 18)) > 200 && Color.green(saved.getPixel(10, 18)) < 60);
    }

    @Test
    public void unreadablePictureClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        // No size extras are given; the open() loop ends early once the screen starts finishing.
        intent.putExtra("key_uri_bitmap", Uri.fromFile(new File("/nonexistent/picture.png")).toString());
        CropImageActivity activity = open(intent);
        assertTrue(activity.isFinishing());
    }
}
