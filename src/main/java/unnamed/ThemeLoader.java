/*
 * Kind 1 fills the theme screen's background list off the main thread: the image-picker tile
 * (-2), the user's own image (-1) once one was saved, the catalog backgrounds 0..19 and the large
 * backgrounds 101..106. The large ones are locked (custom) until PRO is bought or an ad was
 * watched for one. The list is handed to the adapter on the main thread with the stored background
 * marked (MultiTaskRunnable2 kind 1).
 */
package unnamed;

import com.elrirel.musicplayer.activity.ThemeActivity;

import java.util.ArrayList;

public final class ThemeLoader implements Runnable {
    /** The colour palette that comes with catalog background 0..19 (MediaUtils.getBackgroundResource). */
    public static final int[] PALETTES = {0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 3, 4, 3, 4, 0};
    /** The palette that comes with the large backgrounds 101..106. */
    public static final int[] PHOTO_PALETTES = {0, 1, 2, 0, 1, 2};

    public final ThemeActivity activity;
    public final int kind;

    public ThemeLoader(ThemeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ThemeActivity activity = this.activity;
                SettingsStore store = SettingsStore.getInstance(activity);
                boolean pro = store.getBoolean("app_pro");
                int theme = store.getInt("theme");
                ArrayList<ThemeItem> items = new ArrayList<>();
                items.add(new ThemeItem(-2, theme, false));
                if (WallpaperHelper.hasWallpaper(activity)) {
                    items.add(new ThemeItem(-1, theme, false));
                }
                for (int i = 0; i < PALETTES.length; i++) {
                    items.add(new ThemeItem(i, PALETTES[i], false));
                }
                for (int i = 0; i < PHOTO_PALETTES.length; i++) {
                    items.add(new ThemeItem(101 + i, PHOTO_PALETTES[i], !pro));
                }
                activity.runOnUiThread(new MultiTaskRunnable2(1, activity, items));
                return;
            }
        }
    }
}
