/*
 * The song picker's (SelectSongsActivity) save button: the selected songs are added to the
 * playlist being made (key_id, key_title) in the background, as the add-to-playlist dialog does
 * (TaskRunnable3 kind 3), and the picker closes.
 */
package unnamed;

import android.view.View;

import com.elrirel.musicplayer.activity.SelectSongsActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SaveClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectSongsActivity activity;

    public SaveClickListener(int kind, SelectSongsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SongListState state = activity.adapter.state;
        if (state.selected != null && !state.selected.isEmpty()) {
            AlbumArtLoader loader = new AlbumArtLoader(activity);
            loader.lastPrefetchId = activity.itemId;
            loader.executorScope = activity.title;
            loader.executor = new ArrayList<>(state.selected.values());
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.execute(new TaskRunnable3(3, loader));
            executor.shutdown();
        }
        activity.finish();
    }
}
