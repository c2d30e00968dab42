package unnamed;

import android.view.animation.Animation;

import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;

/**
 * When the selection menu's exit animation ends, the menu view is taken out of its container and
 * forgotten, so the next selection builds a new one. Kind 2 serves ReviewPlaylistsActivity, kind 3
 * ReviewSongsActivity.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final Object activity;
    public final int kind;

    public AnimationEndListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 2: {
                ReviewPlaylistsActivity activity = (ReviewPlaylistsActivity) this.activity;
                if (activity.menuView != null) {
                    activity.menuContainer.removeView(activity.menuView);
                    activity.menuView = null;
                }
                return;
            }
            default: {
                ReviewSongsActivity activity = (ReviewSongsActivity) this.activity;
                if (activity.menuView != null) {
                    activity.menuContainer.removeView(activity.menuView);
                    activity.menuView = null;
                }
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
