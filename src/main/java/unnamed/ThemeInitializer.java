/*
 * Sets the day/night mode of the activity about to be created from the stored colour palette
 * ("theme": 3 and up are light palettes), so the DayNight app theme resolves to the matching
 * light or dark colours. Called before super.onCreate.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeInitializer {

    public static void apply(Activity activity) {
        int palette = SettingsStore.getInstance(activity).getInt("theme");
        int mode = palette >= 3 ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }
}
