/*
 * Runs one of two actions on a player activity. Mode 0 forwards the pending refresh flag to
 * onAbModeChanged. Any other mode plays the queue item under the idle song pager when the user
 * scrolled to it, then clears the pending position and refreshes play state.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerSyncRunnable implements Runnable {

    public final int mode;
    public final PlayerBaseActivity activity;

    public PagerSyncRunnable(PlayerBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.onAbModeChanged(activity.pendingRefresh);
                return;

            case 1:
            default:
                break;
        }

        // Holds the pending pager position and the track id it was recorded for.
        final ScrollState st = activity.scrollState;

        // Returning here leaves pendingPosition set, so a later run can still act on it.
        if (!activity.started || activity.refreshing || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Acting only when the pager is idle avoids switching tracks mid-swipe.
        if (activity.songPager == null || activity.songPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }

        final PlayerQueue repository = PlayerQueue.getInstance(activity);
        final int actual =  activity.songPager.getCurrentItem();
        if (!activity.isTrackChanged() && activity.songPager.getAdapter() != null) {
            final int playing = repository.getCurrentIndex();
            // Limited to the smaller of the adapter and queue sizes so the index is valid for
            // both.
            final int size = Math.min(activity.songPager.getAdapter().getItemCount(), repository.getSize());
            final long trackId = repository.getCurrentSong().id;
            // Example: pendingPosition 2, stored trackId equal to the current song's, pager on 4,
            // playing index 2 and size 10 gives true, and index 4 is played.
            final boolean shouldSync = st.pendingPosition >= 0
                    && st.trackId == trackId
                    && actual >= 0
                    && actual < size
                    && actual != st.pendingPosition
                    && actual != playing;
            st.pendingPosition = -1;
            if (shouldSync) {
                final PlayerQueue currentRepo = PlayerQueue.getInstance(activity);
                // Checks again against the queue as it stands now before calling playAt.
                if (actual >= 0 && actual < currentRepo.getSize() && actual != currentRepo.getCurrentIndex()) {
                    PlayerQueue.getInstance(activity).playAt(actual);
                }
            }
        }

        // Cleared on every path that gets this far, even when the track changed or the adapter is
        // missing.
        st.pendingPosition = -1;
        activity.refreshPlayState();
    }
}
