package unnamed;

import android.view.View;

import com.elrirel.musicplayer.activity.ReviewSongsActivity;

/**
 * Action 0 plays the shown songs with shuffle off. Any other value shuffles them with shuffle
 * on. The setting is stored before the task starts.
 */
public final class ReviewSongsClickListener implements View.OnClickListener {
    public final ReviewSongsActivity activity;
    public final int action;

    public ReviewSongsClickListener(ReviewSongsActivity reviewSongsActivity, int action) {
        this.action = action;
        this.activity = reviewSongsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PlayerQueue.getInstance(activity).setShuffle(false);
                PlaylistTask task = new PlaylistTask(activity);
                task.setSongIds(((SongListState) activity.adapter.items).songs);
                task.play();
                return;

            default:
                PlayerQueue.getInstance(activity).setShuffle(true);
                PlaylistTask task2 = new PlaylistTask(activity);
                task2.setSongIds(((SongListState) activity.adapter.items).songs);
                task2.shuffle();
                return;
        }
    }
}
