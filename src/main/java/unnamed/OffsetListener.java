package unnamed;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The header of a songs screen (kind 1 ReviewPlaylistsActivity, kind 2 ReviewSongsActivity) fades
 * out while the app bar collapses: fully shown when expanded, transparent when collapsed.
 */
public final class OffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;

    public OffsetListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        View header = appBarLayout.getChildAt(0);
        if (range > 0 && header != null) {
            header.setAlpha(1f - Math.min(1f, -verticalOffset / (float) range));
        }
    }
}
