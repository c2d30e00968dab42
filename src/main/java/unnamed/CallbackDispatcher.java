/*
 * Every callback method switches on the kind fixed at construction and casts target to the type
 * that kind expects. A kind paired with the wrong target therefore fails with ClassCastException
 * only when an event reaches that branch. Kind 0 relays all three events in list order. Kind 1
 * reacts only to scroll-state changes, noting where a drag began and posting the activity's
 * page-select task once scrolling goes idle. Kind 3 reacts only to page selection, carrying the
 * open search text over to the newly shown list.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.elrirel.musicplayer.activity.HomeActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * One page-change callback whose behaviour depends on kind: 0 fans events out to a list of
 * callbacks held in target, 1 drives a PlayerBaseActivity and 3 a HomeActivity.
 * Any kind a method does not handle does nothing.
 */
public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {

    public final int kind;
    public final Object target;

    public CallbackDispatcher() {
        super();
        this.kind = 0;
        // Kind 0 starts with an empty list, so dispatch does nothing until the list holds
        // callbacks; 3 is only an initial capacity.
        target = new ArrayList(3);
    }

    public CallbackDispatcher(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    // The size is read once. A ConcurrentModificationException thrown while
                    // calling the callbacks is rethrown as IllegalStateException, with the
                    // original as its cause.
                    int size = arrayList.size();
                    for (int index = 0; index < size; ++index) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(index)).onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 1:
                PlayerBaseActivity activity = (PlayerBaseActivity) this.target;
                // Any pending page-select task is cancelled on every state change. Idle posts
                // it again, so it runs only once scrolling has settled.
                activity.mainHandler.removeCallbacks(activity.pageSelectTask);
                // Before the activity is started, or while it refreshes, the task removed above is
                // not posted again, so a scroll that settles at that time selects no page.
                if (activity.started && !activity.refreshing) {
                    ScrollState scrollState = activity.scrollState;
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        // This is read at drag start, before the pager moves, so pendingPosition
                        // holds the page the drag left from.
                        int pos = activity.songPager.getCurrentItem();
                        long songId = PlayerQueue.getInstance(activity).getCurrentSong().id;
                        // A negative position marks the drag record as unset, so only the first
                        // drag event sets the position and the playing song's id.
                        if (scrollState.pendingPosition < 0) {
                            scrollState.pendingPosition = pos;
                            scrollState.trackId = songId;
                        }
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        activity.mainHandler.post(activity.pageSelectTask);
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int index = 0; index < size; ++index) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(index)).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }

        return;
    }

    @Override
    public final void onPageSelected(int position) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int index = 0; index < size; ++index) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(index)).onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                return;
            case 3:
                HomeActivity activity = (HomeActivity) this.target;
                // This runs only while search is open. The query typed so far is applied to the
                // fragment now shown, so switching pages keeps the same filter; with no current
                // fragment, nothing happens.
                if (activity.searchView.isSearchShowing()) {
                    String query = activity.searchView.getText();
                    SongListFragment currentFragment = activity.getCurrentFragment();
                    if (currentFragment != null) {
                        currentFragment.setSearchQuery(query);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
