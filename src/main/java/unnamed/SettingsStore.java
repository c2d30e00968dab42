/*
 * The app's preferences singleton over one SharedPreferences file. Callers reach it as
 * getInstance, get or of, and read the SharedPreferences itself through prefs, preferences or
 * delegate (one object under the names the callers use). getInt, getBoolean and getLong take a
 * key and answer its stored value or that key's default; the put methods write at once (apply),
 * int and long ones taking the value first and the key second. The sort settings of a list are
 * kept per list id: a sort field (with the caller's default) and a descending flag. Theme reads:
 * "theme" is the colour palette 0..4 (3 and up are light), "index_background" the background
 * catalog position (11, bg_13, when none was chosen).
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrirel.musicplayer.R;

public final class SettingsStore {

    public static volatile SettingsStore instance;

    public final Context context;
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences delegate;

    public SettingsStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.preferences = prefs;
        this.delegate = prefs;
    }

    /** One per application: a new application (as each Robolectric test makes) gets its own. */
    public static SettingsStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SettingsStore store = instance;
        if (store == null || store.context != app) {
            synchronized (SettingsStore.class) {
                store = instance;
                if (store == null || store.context != app) {
                    store = new SettingsStore(app);
                    instance = store;
                }
            }
        }
        return store;
    }

    public static SettingsStore get(Context context) {
        return getInstance(context);
    }

    public static SettingsStore of(Context context) {
        return getInstance(context);
    }

    /** Default of an int key that was never written. */
    public static int defaultInt(String key) {
        switch (key) {
            case "index_background":
                return 11;
            case "auto_hide_duration_seconds":
                return 20;
            default:
                return 0;
        }
    }

    /** Default of a boolean key that was never written. */
    public static boolean defaultBoolean(String key) {
        switch (key) {
            case "head_phone":
            case "auto_play_connect":
            case "auto_hide_short_songs":
            case "auto_scroll_lyrics":
                return true;
            default:
                return false;
        }
    }

    public int getInt(String key) {
        return prefs.getInt(key, defaultInt(key));
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, defaultBoolean(key));
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    public void saveInt(int value, String key) {
        putInt(value, key);
    }

    public void putLong(long value, String key) {
        prefs.edit().putLong(key, value).apply();
    }

    // Sort settings of the list with the given id.

    public int getSortMode(int defaultMode, long listId) {
        return prefs.getInt("sort_type_" + listId, defaultMode);
    }

    public int getSortType(int defaultMode, long listId) {
        return getSortMode(defaultMode, listId);
    }

    public int readInt(int defaultMode, long listId) {
        return getSortMode(defaultMode, listId);
    }

    public boolean getSortDescending(long listId) {
        return prefs.getBoolean("sort_desc_" + listId, false);
    }

    public boolean isSortAscending(long listId) {
        return getSortDescending(listId);
    }

    public boolean isSortReversed(long listId) {
        return getSortDescending(listId);
    }

    public boolean getSortFlag(long listId) {
        return getSortDescending(listId);
    }

    public boolean readFlag(long listId) {
        return getSortDescending(listId);
    }

    public boolean isFlagSet(long listId) {
        return getSortDescending(listId);
    }

    public void putSort(int mode, boolean descending, long listId) {
        prefs.edit().putInt("sort_type_" + listId, mode).putBoolean("sort_desc_" + listId, descending).apply();
    }

    // Settings with a bounded value.

    /** Songs shorter than this many seconds (10..60) are hidden. */
    public int getAutoHideDurationSeconds() {
        return Math.max(10, Math.min(60, getInt("auto_hide_duration_seconds")));
    }

    public int getShortSongSeconds() {
        return getAutoHideDurationSeconds();
    }

    // Theme.

    /** The background catalog position; -1 is the user's own image, above 100 a large background. */
    public int getBackgroundIndex() {
        return getInt("index_background");
    }

    public int getBackgroundId() {
        return getBackgroundIndex();
    }

    public int getBackgroundStyle() {
        return getBackgroundIndex();
    }

    public int getBackgroundColor() {
        return getBackgroundIndex();
    }

    public int getThemeStyle() {
        return getBackgroundIndex();
    }

    public int getAccentColor() {
        return getBackgroundIndex();
    }

    public int getPrimaryColor() {
        return getBackgroundIndex();
    }

    public int isAutoTheme() {
        return getBackgroundIndex();
    }

    /**
     * The activity style. It is a DayNight style: ThemeInitializer picks light or dark from the
     * stored palette.
     */
    public int getThemeResId() {
        return R.style.AppTheme;
    }
}
