/*
 * Click of one of the theme screen's five colour swatches: selects palette index (saving it unless
 * the current entry is locked), then repaints the preview, since selectTheme only sets the
 * colour fields and the swatch marks.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.activity.ThemeActivity;

public final class ThemeClickListener implements View.OnClickListener {
    public final ThemeActivity activity;
    public final int index;

    public ThemeClickListener(ThemeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTheme(index);
        activity.updateColors();
        activity.updateBackground();
    }
}
