package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrirel.musicplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import unnamed.ImageCache;
import unnamed.MultiHandler;
import unnamed.SettingsStore;
import unnamed.ThemeAdapter;
import unnamed.TypedHolder2;
import unnamed.WallpaperHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {

    /**
     * Runs the main looper. The preview's song rows (ItemThemeSongView.bindItems) find their views
     * by hidden ids (NPFog) and throw; the rest of the queue still runs.
     */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (NullPointerException hiddenPreviewRows) {
                // see above
            }
        }
    }

    private final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    /** The screens are closed again, last first: AppCompat keeps the live ones across tests. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (NullPointerException hiddenPreviewRows) {
                // see idle
            }
        }
    }

    <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        opened.add(controller);
        try {
            controller.setup();
        } catch (NullPointerException hiddenPreviewRows) {
            // thrown while setup idles the main looper, after the screen was resumed
        }
        idle();
        return controller.get();
    }

    @Test
    public void savedThemeShowsOnTheNextScreen() throws Exception {
        ThemeActivity themes = open(ThemeActivity.class);
        for (int i = 0; i < 400 && themes.themeAdapter.items.isEmpty(); i++) {
            Thread.sleep(5);
            idle();
        }
        // The picker tile, the 20 catalog backgrounds and the 6 locked large ones.
        assertEquals(27, themes.themeAdapter.items.size());
        // A catalog tile gets its background's small picture, loaded and cached off the main thread.
        ImageCache.instance.memoryCache.evictAll();
        ThemeAdapter.Holder tile = themes.themeAdapter.onCreateViewHolder(themes.recyclerView, 0);
        themes.themeAdapter.onBindViewHolder(tile, 1);
        for (int i = 0; i < 400 && tile.tile.imageView.getDrawable() == null; i++) {
            Thread.sleep(5);
            idle();
        }
        assertNotNull(ImageCache.instance.get("bg_image_small_0"));
        assertNotNull(tile.tile.imageView.getDrawable());

        try {
            themes.findViewById(R.id.image_select_2).performClick();
        } catch (NullPointerException hiddenPreviewRows) {
            // the preview repaint after the save stops at the hidden rows
        }
        themes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertEquals(2, SettingsStore.getInstance(themes).getInt("theme"));

        // The next screen is drawn in palette 2's colours.
        SettingsActivity next = open(SettingsActivity.class);
        Toolbar toolbar = next.findViewById(R.id.tool_bar);
        TextView title = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                title = (TextView) toolbar.getChildAt(i);
            }
        }
        assertEquals(next.getColor(R.color.text_2), title.getCurrentTextColor());
    }

    @Test
    public void ownPictureGoesThroughCropAndEditorAndBecomesTheBackground() throws Exception {
        ThemeActivity themes = open(ThemeActivity.class);
        for (int i = 0; i < 400 && themes.themeAdapter.items.isEmpty(); i++) {
            Thread.sleep(5);
            idle();
        }
        ShadowActivity shadow = shadowOf(themes);
        // The first tile opens the gallery; the picked picture goes to the crop screen.
        themes.onThemeSelected(0, 0);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("content://media/picked/1", crop.getStringExtra("key_uri_bitmap"));

        // The crop screen answers with the cut picture: the background editor opens on it.
        Bitmap picture = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadow.receiveResult(crop, 200, new Intent().putExtra("key_custom_action", jpeg.toByteArray()));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ChangedBackgroundActivity.class.getName(), editor.getComponent().getClassName());

        ChangedBackgroundActivity changed = open(ChangedBackgroundActivity.class);
        for (int i = 0; i < 400 && changed.blurredBitmap == null; i++) {
            Thread.sleep(5);
            idle();
        }
        assertNotNull(changed.blurredBitmap);
        changed.findViewById(R.id.button_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(changed).getResultCode());
        // Saved with the editor's black overlay (alpha 110): white comes out grey.
        int saved = WallpaperHelper.loadWallpaper(changed).getPixel(20, 40);
        assertTrue(Color.red(saved) > 100 && Color.red(saved) < 200);

        shadow.receiveResult(editor, Activity.RESULT_OK, null);
        assertEquals(-1, SettingsStore.getInstance(themes).getBackgroundIndex());

        // -1 is the user's own image: the next screen draws it (loaded off the main thread).
        ImageCache.instance.memoryCache.evictAll();
        SettingsActivity next = open(SettingsActivity.class);
        View content = next.findViewById(R.id.content_layout);
        for (int i = 0; i < 400 && !(content.getBackground() instanceof BitmapDrawable); i++) {
            Thread.sleep(5);
            idle();
        }
        Bitmap shown = ((BitmapDrawable) content.getBackground()).getBitmap();
        assertEquals(Color.red(saved), Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)), 8);
    }

    @Test
    public void editorBarsSetTheBlurAndTheDarkeningOfTheSavedPicture() throws Exception {
        // A cut picture, black left and white right.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 40; y++) {
                picture.setPixel(x, y, Color.BLACK);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        WallpaperHelper.saveCrop(RuntimeEnvironment.getApplication(), png.toByteArray());

        ChangedBackgroundActivity changed = open(ChangedBackgroundActivity.class);
        for (int i = 0; i < 400 && changed.blurredBitmap == null; i++) {
            Thread.sleep(5);
            idle();
        }
        // The default radius 16 smears the edge.
        assertTrue(Color.red(changed.blurredBitmap.getPixel(21, 20)) < 250);

        new MultiHandler(8, changed).onProgressChanged(0);
        new TypedHolder2(10, changed).onProgressChanged(0);
        for (int i = 0; i < 400 && (changed.backgroundLoading || changed.blurRadius != 0); i++) {
            Thread.sleep(5);
            idle();
        }
        changed.findViewById(R.id.button_save).performClick();
        // No blur and no darkening: the edge stays sharp and the white stays white.
        Bitmap saved = WallpaperHelper.loadWallpaper(changed);
        assertEquals(Color.WHITE, saved.getPixel(21, 20));
        assertEquals(Color.BLACK, saved.getPixel(18, 20));
    }
}
