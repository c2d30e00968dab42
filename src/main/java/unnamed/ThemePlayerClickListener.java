/*
 * A row of the player-style screen (0 default, 1 swipe, 2 oval, 3 rotate, 4 wave, 5 classic,
 * 6 cassette, 7 vinyl): moves the mark to the row, makes it the current style and stores it as
 * "theme_control", which openControlActivity reads.
 */
package unnamed;

import com.elrirel.musicplayer.activity.ThemePlayerActivity;

public final class ThemePlayerClickListener implements OnThemeClickListener {
    public final ThemePlayerActivity activity;
    public final int index;

    public ThemePlayerClickListener(ThemePlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick() {
        if (activity.currentTheme == index) return;
        activity.clearSelection();
        activity.updateSelection(index);
        activity.currentTheme = index;
        SettingsStore.getInstance(activity).putInt(index, "theme_control");
    }
}
