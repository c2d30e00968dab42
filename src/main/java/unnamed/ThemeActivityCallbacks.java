/*
 * One object serves ThemeActivity as three listeners. A song change updates the mini image, title,
 * artist and panel color; a successful purchase unlocks every theme; an image-pick result opens
 * the crop screen at a computed size. Each handler writes into the activity's fields and then
 * calls its methods; all state lives in the activity.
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

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.CropImageActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ImageOvalView;

import java.util.ArrayList;

import np.NPFog;

public final class ThemeActivityCallbacks implements ResultCallback, MenuCallback, ThemeSongListener {
    public final ThemeActivity activity;

    public ThemeActivityCallbacks(ThemeActivity activity) {
        this.activity = activity;
    }

    // ThemeSongListener
    @Override
    public void onSongChanged(Song song) {
        // The bitmap comes from ImageCache by song id; when none is cached, the image and panel
        // color keep their previous values.
        ThemeActivity activity = this.activity;

        ImageOvalView mini = (ImageOvalView) activity.findViewById(R.id.mini_image);
        Bitmap bitmap = ImageCache.instance.get(song.id);
        if (bitmap != null) {
            mini.setImage(bitmap);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The panel color is the center pixel and is sampled only when both sides exceed 3;
            // 200 by 100 samples pixel (100, 50).
            if (width > 3 && height > 3) {
                activity.panelColor = bitmap.getPixel(width / 2, height / 2);
            }
        }

        ((TextView) activity.findViewById(NPFog.d(2127344404))).setText(song.title);
        ((TextView) activity.findViewById(NPFog.d(2127344425))).setText(song.artist);
        activity.applyThemeColors();
        activity.loadBackground();
    }

    // MenuCallback
    @Override
    public void onPurchaseResult(boolean purchased) {
        int defaultResultCode = ThemeActivity.defaultResultCode;

        // A true result stores "app_pro", turns off customBackground, unlocks every theme item,
        // refreshes the adapter and saves the theme; false changes nothing.
        if (purchased) {
            ThemeActivity activity = this.activity;

            SettingsStore.getInstance(activity).putBoolean("app_pro", true);
            activity.customBackground = false;

            // Unlock theme selection
            ThemeListAdapter themeAdapter = activity.themeAdapter;
            ArrayList<ThemeItem> items = themeAdapter.items;
            int size = items.size();
            int i2 = 0;
            while (i2 < size) {
                Object o = items.get(i2);
                i2++;
                ThemeItem themeItem = (ThemeItem) o;
                themeItem.locked = false;
            }

            themeAdapter.refreshAll();
            activity.saveTheme();
        }
    }

    // ResultCallback
    @Override
    public void onImagePicked(Object result) {
        ActivityResult activityResult = (ActivityResult) result;

        // Any result but RESULT_OK is ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            ThemeActivity activity = this.activity;

            Uri newWallpaper;
            // A missing result Intent or Uri shows a toast and stops.
            if (intent == null || (newWallpaper = intent.getData()) == null) {
                Toast.makeText(activity, activity.getString(NPFog.d(2127868532)), 1).show();
                return;
            }

            int defaultWidth = activity.rootLayout.getWidth();
            int defaultHeight = activity.rootLayout.getHeight();
            // A root layout not yet measured reports 0, so the screen size is used instead.
            if (defaultWidth == 0 || defaultHeight == 0) {
                DisplayMetrics displayMetrics =  activity.getResources().getDisplayMetrics();
                defaultWidth = displayMetrics.widthPixels;
                defaultHeight = displayMetrics.heightPixels;
            }

            // The crop target is 60 percent of that size. If either side exceeds 800, the ratio is
            // kept with the longer side at 800: 1000 by 2000 gives 600 by 1200 and then 400 by
            // 800, while 2000 by 1000 gives 800 by 400.
            int imageWidth = (int) (defaultWidth * 0.6f);
            int imageHeight = (int) (defaultHeight * 0.6f);
            if (imageWidth > 800 || imageHeight > 800) {
                // Scale down so that the longer side becomes 800
                float height = imageHeight;
                float width = imageWidth;
                imageWidth = (int) (800.0f / height * width);
                if (imageWidth > 800) {
                    imageHeight = (int) (800.0f / width * height);
                    imageWidth = 800;
                } else {
                    imageHeight = 800;
                }
            }

            // The crop screen receives the target size and the picked image's Uri as a string, and
            // its result comes back through the activity's resultLauncher.
            Intent cropIntent = new Intent(activity, CropImageActivity.class);
            cropIntent.putExtra("key_with", imageWidth);
            cropIntent.putExtra("key_height", imageHeight);
            cropIntent.putExtra("key_uri_bitmap", newWallpaper.toString());
            activity.resultLauncher.launch(cropIntent, null);
        }
    }
}
