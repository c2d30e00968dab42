package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.AudioReviewActivity;
import com.elrirel.musicplayer.activity.PlayListPlayActivity;
import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;

import java.util.ArrayList;

/**
 * Click listener of several screens, each with its own action numbers; the owner's type says which
 * screen's actions are meant. AudioReviewActivity: 0 plays or pauses, 1 opens the app itself and
 * closes the preview. PlayListPlayActivity: 0 opens the player, 1 scrolls to the playing song, 2
 * makes a playlist of the queue, 3 plays a random song of it, 4 turns shuffle on or off.
 * ReviewPlaylistsActivity: 0 plays the playlist in order, 1 shuffled.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object owner;
    public final int action;

    public ClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof AudioReviewActivity) {
            onReviewClick((AudioReviewActivity) owner);
        } else if (owner instanceof PlayListPlayActivity) {
            onQueueClick((PlayListPlayActivity) owner);
        } else if (owner instanceof ReviewPlaylistsActivity) {
            onPlaylistClick((ReviewPlaylistsActivity) owner);
        }
    }

    public void onQueueClick(PlayListPlayActivity activity) {
        PlayerQueue queue = PlayerQueue.getInstance(activity);
        switch (action) {
            case 0:
                PlayerBaseActivity.openControlActivity(activity);
                return;
            case 1:
                if (activity.layoutManager != null) {
                    activity.layoutManager.scrollToPositionWithOffset(queue.getCurrentIndex(), 0);
                }
                return;
            case 2:
                new PlaylistDialog(activity, new ArrayList<>(queue.getQueue())).show();
                return;
            case 3:
                queue.playRandom();
                return;
            case 4:
                queue.setShuffle(!queue.shuffle);
                activity.shuffleButton.setImageResource(queue.shuffle ? R.drawable.ic_shuffle : R.drawable.ic_in_order);
                activity.refreshPlaylist();
                return;
        }
    }

    public void onPlaylistClick(ReviewPlaylistsActivity activity) {
        // As on the songs screen: play keeps the playlist's order, random plays it shuffled.
        PlayerQueue.getInstance(activity).setShuffle(action != 0);
        PlaylistTask task = new PlaylistTask(activity);
        task.setSongIds(activity.adapter.state.songs);
        if (action == 0) {
            task.play();
        } else {
            task.shuffle();
        }
    }

    public void onReviewClick(AudioReviewActivity activity) {
        switch (action) {
            case 0:
                if (activity.player == null) return;
                if (activity.player.getPlayWhenReady()) {
                    activity.player.setPlayWhenReady(false);
                } else {
                    activity.resumePlayback();
                }
                return;
            case 1:
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (launch != null) {
                    activity.startActivity(launch);
                }
                activity.finish();
                return;
        }
    }
}
