/*
 * Follows the collapsing of a screen's header (AppBarLayout): the header's content fades as it
 * scrolls away and is fully shown again once the header is back. kind numbers the screen
 * (0 home, 2 songs of one source); both fade the same way.
 */
package unnamed;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;

    public AppBarOffsetListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float alpha = range == 0 ? 1f : 1f - Math.min(1f, Math.abs(verticalOffset) / (float) range);
        View header = appBarLayout.getChildAt(0);
        if (header != null && header.getAlpha() != alpha) {
            header.setAlpha(alpha);
        }
    }
}
