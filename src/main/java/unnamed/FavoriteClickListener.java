/*
 * The favourite button of a player screen (kind 5, the vinyl screen): adds the current song to
 * the favourites or takes it out.
 */
package unnamed;

import android.view.View;

public final class FavoriteClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayerBaseActivity activity;

    public FavoriteClickListener(int kind, PlayerBaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleFavorite(view);
    }
}
