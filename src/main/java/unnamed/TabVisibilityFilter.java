/*
 * Tests whether a tab index is visible by reading the boolean preference named tab_visibility_
 * followed by the index, treating an unset key as visible. Both kind branches read the same key.
 */
package unnamed;

import android.content.SharedPreferences;

import com.elrirel.musicplayer.activity.HomeActivity;

import java.util.function.IntPredicate;

public final class TabVisibilityFilter implements IntPredicate {
    public final SettingsStore holder;
    public final int kind;

    public TabVisibilityFilter(SettingsStore settingsStore, int kind) {
        this.kind = kind;
        this.holder = settingsStore;
    }

    @Override
    public final boolean test(int value) {
        SettingsStore holder = this.holder;
        switch (kind) {
            case 0:
                SharedPreferences pref = holder.delegate;
                // E.g. tab 2 reads tab_visibility_2.
                return pref.getBoolean("tab_visibility_" + value, true);
            default:
                SharedPreferences pref2 = holder.delegate;
                return pref2.getBoolean("tab_visibility_" + value, true);
        }
    }
}
