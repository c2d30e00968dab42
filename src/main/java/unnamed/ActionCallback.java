package unnamed;

import com.elrirel.musicplayer.activity.ReviewSongsActivity;

/**
 * ReviewSongsActivity's selection menu and album header: a menu code goes to onAction, and a
 * loaded album header redraws the count line.
 */
public final class ActionCallback implements MenuItemListener, ResultListener {
    public final ReviewSongsActivity activity;

    public ActionCallback(ReviewSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void navigateTo(int code) {
        activity.onAction(code);
    }

    @Override
    public final void onResult() {
        activity.updateCount();
    }
}
