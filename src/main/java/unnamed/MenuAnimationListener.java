/*
 * Ends a hide animation: kind 0 takes the selection menu off the home screen once it has slid out
 * (the fragments' hideMenu starts it); kind 4 leaves the search bar gone once it has faded out.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.view.SearchView;

public final class MenuAnimationListener implements Animation.AnimationListener {
    public final Object target;
    public final int kind;

    public MenuAnimationListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0 -> {
                HomeActivity activity = (HomeActivity) target;
                if (activity.menuView != null) {
                    activity.contentMenu.removeView(activity.menuView);
                    activity.menuView = null;
                }
            }
            default -> ((SearchView) target).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
