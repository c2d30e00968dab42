/*
 * Reacts to three events for one ThemeActivity. A song change refreshes the mini player and takes
 * an accent colour from the artwork. The pro state turning true unlocks every theme. An
 * image-picker result opens a crop screen sized to the content area. Each handler writes straight
 * into the activity's fields and then calls its refresh methods, so the activity must already have
 * its views and adapter in place.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.CropImageActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ImageOvalView;

import java.util.ArrayList;

/**
 * One instance holds the activity for all three callbacks, so every handler reads and writes the
 * same activity state.
 */
public final class ThemeActivityListener implements ThemeSongListener, ProStateListener, ActivityResultCallback<ActivityResult> {
    public final ThemeActivity activity;

    @Override
    public void onSongChanged(Song song) {
        ThemeActivity themeActivity = this.activity;
        ImageOvalView imageView = (ImageOvalView) themeActivity.findViewById(R.id.mini_image);
        // With no cached artwork, the image view and accentColor keep their previous values, but
        // the titles and the preview below still update.
        Bitmap bitmap = ImageCache.instance.get(song.id);
        if (bitmap != null) {
            imageView.setImage(bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Sample the centre pixel of the artwork
            if (width > 3 && height > 3) {
                // For example, a 200x120 bitmap samples pixel (100, 60); a bitmap with either side
                // of 3 pixels or fewer leaves the accent colour unchanged.
                themeActivity.accentColor = bitmap.getPixel(width / 2, height / 2);
            }
        }
        ((TextView) themeActivity.findViewById(R.id.mini_title)).setText(song.title);
        ((TextView) themeActivity.findViewById(R.id.mini_artist)).setText(song.artist);
        // Runs after the texts are set, and updateBackground runs last, so the preview uses the
        // colour chosen above.
        themeActivity.updateColors();
        themeActivity.updateBackground();
    }

    @Override
    public void onProChanged(boolean isPro) {
        // A false value does nothing, so items are never locked again here.
        if (isPro) {
            ThemeActivity themeActivity = this.activity;
            // The flag is stored under "app_pro" before the in-memory state and the list are
            // changed.
            SettingsStore.getInstance(themeActivity).putBoolean("app_pro", true);
            themeActivity.isCustomBackground = false;
            ThemeAdapter adapter = themeActivity.themeAdapter;
            ArrayList items = adapter.items;
            int size = items.size();
            int i = 0;
            // Every item is unlocked whatever its previous state, and the adapter is refreshed
            // once, after the loop rather than per item.
            while (i < size) {
                Object item = items.get(i);
                i++;
                ((ThemeItem) item).custom = false;
            }
            adapter.update();
            themeActivity.saveTheme();
        }
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // Any result code other than RESULT_OK returns quietly with no toast; only a missing Intent or
        // Uri reaches the error toast.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            ThemeActivity themeActivity = this.activity;
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    int maxWidth = themeActivity.contentLayout.getWidth();
                    int maxHeight = themeActivity.contentLayout.getHeight();
                    // A zero size means the layout has not been measured yet, so the full display
                    // size is used instead.
                    if (maxWidth == 0 || maxHeight == 0) {
                        DisplayMetrics displayMetrics = themeActivity.getResources().getDisplayMetrics();
                        maxWidth = displayMetrics.widthPixels;
                        maxHeight = displayMetrics.heightPixels;
                    }
                    // Takes 60% of each side, truncated toward zero, before the 800 cap is
                    // applied.
                    int cropWidth = (int) (maxWidth * 0.6f);
                    int cropHeight = (int) (maxHeight * 0.6f);
                    // Scale the crop size down so that neither side exceeds 800
                    if (cropWidth > 800 || cropHeight > 800) {
                        float heightF = cropHeight;
                        float widthF = cropWidth;
                        // The first try fixes the height at 800 and scales the width by the same
                        // ratio. For example, 600x1200 becomes 400x800. If that width still
                        // exceeds 800, the width is fixed instead: 1200x600 first gives 1600, so
                        // it becomes 800x400.
                        cropWidth = (int) (800.0f / heightF * widthF);
                        if (cropWidth > 800) {
                            cropHeight = (int) (800.0f / widthF * heightF);
                            cropWidth = 800;
                        } else {
                            cropHeight = 800;
                        }
                    }
                    Intent intent = new Intent(themeActivity, CropImageActivity.class);
                    intent.putExtra("key_with", cropWidth);
                    intent.putExtra("key_height", cropHeight);
                    intent.putExtra("key_uri_bitmap", uri.toString());
                    // The return means a successful launch never reaches the error toast below.
                    themeActivity.activityLauncher.launch(intent, null);
                    return;
                }
            }
            Toast.makeText(themeActivity, themeActivity.getString(R.string.error_image_selected), Toast.LENGTH_LONG).show();
        }
    }

    public ThemeActivityListener(ThemeActivity themeActivity) {
        this.activity = themeActivity;
    }
}
