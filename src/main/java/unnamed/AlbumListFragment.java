/*
 * The albums tab of the home screen (tab 2): a grid of the device's albums with pull-to-refresh,
 * search, and multi-selection whose menu plays, queues, hides or shares the picked albums. A tap
 * opens the album's songs (ReviewSongsActivity type 10); the more button opens the album's menu.
 * Works like the artists tab; the selection map is null outside selection mode.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Album;
import com.elrirel.musicplayer.view.FastScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumListFragment extends SongListFragment implements ItemEventListener {
    /**
     * Owns the AlbumListViewModel (reached as adapter.viewModel) that holds the rows and selection
     * every method here reads.
     */
    public MediaListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, because onViewCreated and setSearchQuery depend on it;
        // this fragment is passed as both listener arguments.
        this.adapter = new MediaListAdapter(getContext(), this, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // emptyImage is reset each time the view is built again.
        this.emptyImage = null;
        return inflater.inflate(R.layout.f_list, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // The same span count feeds the grid and the spacing decoration below, so the gaps match
        // the columns.
        int spanCount = MediaUtils.getGridColumnCount(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, getResources().getDimensionPixelSize(R.dimen.mg_5dp)));
        FastScrollView fastScrollView = view.findViewById(R.id.fast_scroll);
        fastScrollView.setRecyclerView(recyclerView);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new RefreshCallback(1, this));

        AlbumListViewModel viewModel = (AlbumListViewModel) adapter.viewModel;
        // First creation loads, with the spinner only when this tab was the one left open.
        if (viewModel.items.isEmpty()) {
            Context context = getContext();
            loadAlbums(context, SettingsStore.getInstance(context).getInt("position_view_pager") == 2);
        } else {
            // The view was rebuilt with rows still kept, so they are shown as they are;
            // refreshRevision's result is ignored here.
            refreshRevision();
            // Selection mode outlived the view, so the menu's counts are shown again.
            if (viewModel.selected != null) {
                updateCounts();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back with a search active clears it, and that triggers a reload; otherwise a
        // reload happens only when refreshRevision returns true.
        if (hasActiveSearch()) {
            setSearchQuery(null);
        } else if (refreshRevision()) {
            loadAlbums(getContext(), false);
        }
    }

    @Override
    public final void setSearchQuery(String query) {
        searchQuery = query;
        // Before onCreate the query is only stored, because there is no adapter to load into yet.
        if (adapter == null) {
            return;
        }
        loadAlbums(getContext(), false);
    }

    @Override
    public final void onPositionChanged(int code) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        AlbumListViewModel viewModel = (AlbumListViewModel) adapter.viewModel;
        switch (code) {
            case 2:
            case 5:
                loadAlbums(context, true);
                break;
            case 4:
                loadAlbums(context, false);
                break;
            case 6:
                if (viewModel.selected == null) {
                    // Select-all enters selection mode if needed. Rows are keyed by album id, so
                    // albums that were already picked are simply overwritten.
                    viewModel.selected = new LinkedHashMap<>();
                }
                for (Album album : viewModel.items) {
                    viewModel.selected.put(album.id, album);
                }
                adapter.notifyDataSetChanged();
                updateCounts();
                break;
            case 7:
                // The map is emptied, not nulled, so selection mode stays on with zero picked.
                if (viewModel.selected != null) {
                    viewModel.selected.clear();
                }
                adapter.notifyDataSetChanged();
                updateCounts();
                break;
            case 8: {
                PlaylistTask task = new PlaylistTask(context);
                task.setSelection(viewModel.selected);
                task.play();
                hideMenu();
                break;
            }
            case 9: {
                PlaylistTask task = new PlaylistTask(context);
                task.setSelection(viewModel.selected);
                task.playNext();
                hideMenu();
                break;
            }
            case 10: {
                PlaylistTask task = new PlaylistTask(context);
                task.setSelection(viewModel.selected);
                task.addToQueue();
                hideMenu();
                break;
            }
            case 12: {
                // The selected albums are handed to a BlacklistStore and committed, which hides
                // them.
                BlacklistStore blacklist = new BlacklistStore(context, 25);
                blacklist.setItems(viewModel.selected);
                blacklist.commit();
                hideMenu();
                break;
            }
            case 13:
                hideMenu();
                break;
            case 14:
                AdapterHolder.handleSelected(context, viewModel.selected);
                hideMenu();
                break;
            case 19: {
                PlaylistTask task = new PlaylistTask(context);
                task.setSelection(viewModel.selected);
                task.shuffle();
                hideMenu();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onItemClick(int action, int position) {
        AlbumListViewModel viewModel = (AlbumListViewModel) adapter.viewModel;
        Album album = viewModel.items.get(position);
        Context context = getContext();
        // A tap in selection mode redraws only its own row (case 0), while case 1 redraws every
        // row after toggling.
        switch (CollectionUtils2.ordinalOf(action)) {
            case 0:
                // In selection mode a tap toggles the album, otherwise it opens its songs.
                if (viewModel.selected != null) {
                    adapter.toggleAlbumSelection(album);
                    adapter.notifyItemChanged(position);
                    updateCounts();
                } else {
                    ReviewSongsActivity.launch(context, 10L, album.id, album.name, null);
                }
                break;
            case 1:
                adapter.toggleAlbumSelection(album);
                adapter.notifyDataSetChanged();
                updateCounts();
                break;
            case 2:
                if (context != null) {
                    // The subtitle joins the formatted song count and the artist with "  .  "
                    // between them, e.g. "12 songs  .  Artist".
                    String info = MediaUtils.formatAlbumCount(context, album.songCount) + "  .  " + album.artist;
                    PlayerHelper.showItemOptions(context, album.name, info, 1L, album.id, new SwitchedTask(0, context, album));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void beginDrag(BaseViewHolder holder) {
    }

    @Override
    public final void hideMenu() {
        ((AlbumListViewModel) adapter.viewModel).selected = null;
        adapter.notifyDataSetChanged();
        super.hideMenu();
    }

    /**
     * Without audio permission nothing loads. A list the splash screen preloaded is shown at once;
     * otherwise the albums are read on a worker thread.
     */
    public final void loadAlbums(Context context, boolean animate) {
        // Without permission it returns before refreshRevision, so the spinner never starts.
        if (!MediaUtils.hasAudioPermission(context)) {
            return;
        }
        refreshRevision();
        // A preloaded list skips the worker and the spinner, and is shown without animation.
        ArrayList<Album> cached = PlayerQueue.getCached(Album.class);
        if (cached != null) {
            showAlbums(cached, false);
            return;
        }
        if (animate) {
            setRefreshing(true);
        }
        // A fresh pool for each load; shutdown after queuing lets its thread finish the task and
        // then end.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new LoadSongsTask(1, this, context, animate));
        executor.shutdown();
    }

    public final void updateCounts() {
        AlbumListViewModel viewModel = (AlbumListViewModel) adapter.viewModel;
        // Requires selection mode, because selected must not be null. For example, 3 picked out of
        // 40 albums calls showMenu(4, 3, 40).
        showMenu(4, viewModel.selected.size(), viewModel.items.size());
    }

    public final void showAlbums(ArrayList<Album> albums, boolean animate) {
        AlbumListViewModel viewModel = (AlbumListViewModel) adapter.viewModel;
        // The rows are stored even when the view is gone, so the next onViewCreated finds items
        // and skips loading.
        viewModel.items = albums;
        if (recyclerView == null) {
            return;
        }
        if (animate) {
            Context context = getContext();
            if (context != null) {
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);
                recyclerView.setLayoutAnimation(animation);
                adapter.notifyDataSetChanged();
                recyclerView.scheduleLayoutAnimation();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty state follows the new list, and the spinner from loadAlbums is stopped here.
        updateEmptyState(albums);
        setRefreshing(false);
        // The row total may have changed, so the selection counts are redrawn.
        if (viewModel.selected != null) {
            updateCounts();
        }
    }
}
