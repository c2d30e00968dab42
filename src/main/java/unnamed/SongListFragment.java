/*
 * Base song list fragment. It shows or removes a centered placeholder image as the list empties or
 * fills, watches the player queue revision to detect changes, and opens or closes the host
 * activity's popup menu. Opening and closing mirror each other: opening locks paging and tab
 * clicks, adds the menu and animates the mini control out, while closing unlocks them, animates
 * the menu out and brings back the mini control and header. The search query picks the placeholder
 * and, together with the activity's search view, decides whether a search is active.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.view.MenuView;

import java.util.ArrayList;

public class SongListFragment extends BaseFragment {
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public long lastRevision;
    /**
     * Non-null while a search is applied; it picks the placeholder icon and gates hasActiveSearch.
     */
    public String searchQuery;

    public void setSearchQuery(String query) {
        searchQuery = query;
    }

    public void onPositionChanged(int pos) {
    }

    /**
     * A null or empty list adds the placeholder, and a non-empty list removes it. The image is
     * created lazily and only while both the root view and the context exist.
     */
    public final void updateEmptyState(ArrayList songs) {
        if (songs == null || songs.isEmpty()) {
            // Only one placeholder is ever added, so later empty updates keep the first image even
            // if the search query has changed since.
            if (emptyImage == null) {
                View root = rootView;
                Context context = getHostContext();
                if (root != null && context != null) {
                    emptyImage = new ImageView(context);
                    emptyImage.setId(R.id.image_song);
                    emptyImage.setAlpha(0.7f);

                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // The size is based on the shorter screen side, so rotation does not change
                    // it. For example, 1080 by 2400 pixels gives 1080 * 0.3 = 324 pixels square.
                    int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    int size = (int) (width * 0.3f);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                    params.gravity = Gravity.CENTER;

                    emptyImage.setLayoutParams(params);
                    ((FrameLayout) root.findViewById(R.id.content_view)).addView(emptyImage);

                    // The icon is chosen only when the image is first created.
                    if (searchQuery != null) {
                        emptyImage.setImageResource(R.drawable.ic_no_search);
                    } else {
                        emptyImage.setImageResource(R.drawable.ic_no_file);
                    }
                }
            }
        } else if (emptyImage != null) {
            View root = rootView;
            // Without a root view the image reference is kept, so a later call can still remove
            // it.
            if (root != null) {
                ((FrameLayout) root.findViewById(R.id.content_view)).removeView(emptyImage);
                emptyImage = null;
            }
        }
    }

    /**
     * Returns true once for each queue revision change and records the new revision. Because
     * lastRevision starts at 0, the first call returns true unless the revision is 0.
     */
    public final boolean refreshRevision() {
        long revision = PlayerQueue.getInstance(getHostContext()).revision;
        if (lastRevision != revision) {
            lastRevision = revision;
            return true;
        }
        return false;
    }

    /**
     * Reverses showMenu. It does nothing when the activity is gone or no menu is open.
     */
    public void hideMenu() {
        HomeActivity activity = getHomeActivity();
        if (activity == null || activity.menuView == null) {
            return;
        }
        activity.viewPager.setUserInputEnabled(true);
        int tabCount = activity.tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setClickable(true);
            }
        }
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.anim_menu_out);
        // The menu view stays attached here; only the listener on the out animation can act when
        // that animation finishes.
        out.setAnimationListener(new MenuAnimationListener(activity, 0));
        activity.menuView.startAnimation(out);
        Animation in = AnimationUtils.loadAnimation(activity, R.anim.anim_menu_in);
        // The mini control animates back in while the menu animates out, the reverse of showMenu.
        activity.miniControl.startAnimation(in);
        activity.showHeader();
    }
    /**
     * Returns null when there is no host activity or the host is another activity type; every
     * caller in this class stops early on null.
     */
    public final HomeActivity getHomeActivity() {
        FragmentActivity currentActivity = getHostActivity();
        return (currentActivity instanceof HomeActivity) ? (HomeActivity) currentActivity : null;
    }

    /**
     * True only when a query is set and the activity's search view is showing, so a leftover query
     * with the search closed gives false.
     */
    public final boolean hasActiveSearch() {
        if (searchQuery != null) {
            HomeActivity homeActivity = getHomeActivity();
            return homeActivity != null && homeActivity.searchView.isSearchShowing();
        }
        return false;
    }
    public final void setRefreshing(boolean refreshing) {
        SwipeRefreshLayout swipeRefreshLayout = swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }
    /**
     * A menu is built only when none is open, and count sizes the new menu. The selection text is
     * updated on every call, so an open menu simply receives the new index and adapter position.
     */
    public final void showMenu(int count, int index, int adapterPosition) {
        HomeActivity activity = getHomeActivity();
        if (activity == null) {
            return;
        }

        if (activity.menuView == null) {
            // Paging and tab clicks stay locked while the menu is open; hideMenu unlocks them.
            activity.viewPager.setUserInputEnabled(false);
            int tabCount = activity.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.view.setClickable(false);
                }
            }

            activity.menuView = new MenuView(activity, count);
            activity.menuView.setOnMenuItem(
                    new HomeCallbacks(activity, 0));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            activity.menuView.setLayoutParams(params);
            (activity.menuView).setPaddingBottom(activity.lastPosition);
            activity.contentMenu.addView(activity.menuView);
            
            Animation in = AnimationUtils.loadAnimation(activity, R.anim.anim_menu_in);
            activity.menuView.startAnimation(in);
            Animation out = AnimationUtils.loadAnimation(activity, R.anim.anim_menu_out);
            activity.miniControl.startAnimation(out);
        }
        activity.menuView.updateSelectionText(index, adapterPosition);
    }
}
