/*
 * The playlists tab of the home screen (tab 1): the saved playlists of my_playlists.db with the
 * favourites, recently added and most played lists, pull-to-refresh, search, and multi-selection
 * whose menu plays, queues, hides or shares the picked playlists. A tap opens the playlist
 * (ReviewPlaylistsActivity); the more button opens the playlist's menu (MenuActionHandler kind 3).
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrirel.musicplayer.R;
import android.content.Intent;

import com.elrirel.musicplayer.activity.ReviewPlaylistsActivity;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.view.FastScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaylistListFragment extends SongListFragment implements ItemEventListener {
    public MediaListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new MediaListAdapter(getContext(), this, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.emptyImage = null;
        return inflater.inflate(R.layout.f_list, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        // Runs each time the view is made; the adapter and its view model come from onCreate, so
        // when the view is rebuilt over a fragment that still exists, the loaded playlists and any
        // selection are still there and are shown again without a new load.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        FastScrollView fastScrollView = view.findViewById(R.id.fast_scroll);
        fastScrollView.setRecyclerView(recyclerView);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh goes through RefreshCallback kind 3, which this tab shares with the
        // other lists by kind number.
        swipeRefresh.setOnRefreshListener(new RefreshCallback(3, this));

        PlaylistListViewModel viewModel = (PlaylistListViewModel) adapter.viewModel;
        // First creation loads, with the spinner only when this tab was the one left open.
        if (viewModel.items.isEmpty()) {
            Context context = getContext();
            loadPlaylists(context, SettingsStore.getInstance(context).getInt("position_view_pager") == 1);
        } else {
            // Even with items already held, refreshRevision runs so that onResume only reloads
            // when the revision moves on after this point.
            refreshRevision();
            if (viewModel.selected != null) {
                updateCounts();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (hasActiveSearch()) {
            // An active search is cleared on return, and setSearchQuery(null) reloads the full
            // list itself, so no second load is needed here.
            setSearchQuery(null);
        } else if (refreshRevision()) {
            loadPlaylists(getContext(), false);
        }
    }

    @Override
    public final void setSearchQuery(String query) {
        // The query is stored before the adapter check, so a query set before onCreate is kept and
        // used by the first load.
        searchQuery = query;
        if (adapter == null) {
            return;
        }
        loadPlaylists(getContext(), false);
    }

    @Override
    public final void onPositionChanged(int code) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        PlaylistListViewModel viewModel = (PlaylistListViewModel) adapter.viewModel;
        // The codes come from the selection menu and the home screen: 2 and 5 reload with the
        // spinner and animation, 4 reloads quietly, 6 and 7 select all or none, and the rest act
        // on the picked playlists and then leave selection mode through hideMenu.
        switch (code) {
            case 2:
            case 5:
                loadPlaylists(context, true);
                break;
            case 4:
                loadPlaylists(context, false);
                break;
            case 6:
                if (viewModel.selected == null) {
                    // Select-all can start selection mode itself, so the map is made here when
                    // absent; it is keyed by playlist id, so selecting all twice adds no
                    // duplicates.
                    viewModel.selected = new LinkedHashMap<>();
                }
                for (Playlist playlist : viewModel.items) {
                    viewModel.selected.put(playlist.id, playlist);
                }
                adapter.notifyDataSetChanged();
                updateCounts();
                break;
            case 7:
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
                // Kind 25 is the blacklist kind used for playlists; the selected map is handed
                // over whole and written by commit.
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
        PlaylistListViewModel viewModel = (PlaylistListViewModel) adapter.viewModel;
        Playlist playlist = viewModel.items.get(position);
        Context context = getContext();
        // ordinalOf maps the adapter's action onto 0 for a tap, 1 for a selection toggle and 2 for
        // the more button.
        switch (CollectionUtils2.ordinalOf(action)) {
            case 0:
                // In selection mode a tap toggles the playlist, otherwise it opens its songs.
                if (viewModel.selected != null) {
                    adapter.togglePlaylistSelection(playlist);
                    adapter.notifyItemChanged(position);
                    updateCounts();
                } else {
                    startActivity(new Intent(context, ReviewPlaylistsActivity.class).putExtra("key_custom_action", playlist));
                }
                break;
            case 1:
                adapter.togglePlaylistSelection(playlist);
                adapter.notifyDataSetChanged();
                updateCounts();
                break;
            case 2:
                // getContext is null once the fragment is detached, and the item menu needs a
                // context, so a late click does nothing.
                if (context != null) {
                    String info = MediaUtils.formatAlbumCount(context, playlist.songCount);
                    PlayerHelper.showItemOptions(context, playlist.name, info, 3L, playlist.id, new MenuActionHandler(position, 3, this, context, playlist));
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
        ((PlaylistListViewModel) adapter.viewModel).selected = null;
        adapter.notifyDataSetChanged();
        super.hideMenu();
    }

    /**
     * Without audio permission nothing loads. A list the splash screen preloaded is shown at once;
     * otherwise the playlists are read on a worker thread.
     */
    public final void loadPlaylists(Context context, boolean animate) {
        if (!MediaUtils.hasAudioPermission(context)) {
            return;
        }
        // The revision is taken before either path, so the cached and the freshly read lists both
        // count as current.
        refreshRevision();
        ArrayList<Playlist> cached = PlayerQueue.getCached(Playlist.class);
        if (cached != null) {
            // A preloaded list is shown without the spinner or the layout animation, whatever
            // animate asks.
            showPlaylists(cached, false);
            return;
        }
        if (animate) {
            setRefreshing(true);
        }
        // A fresh pool per load runs the one task; shutdown right after lets that task finish and
        // then frees the thread, so repeated loads leave no threads behind.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new LoadSongsTask(3, this, context, animate));
        executor.shutdown();
    }

    public final void updateCounts() {
        PlaylistListViewModel viewModel = (PlaylistListViewModel) adapter.viewModel;
        // Needs selected to be non-null; it passes the selected count and the total, for example 2
        // of 7 playlists, to the menu of list kind 3.
        showMenu(3, viewModel.selected.size(), viewModel.items.size());
    }

    public final void showPlaylists(ArrayList<Playlist> playlists, boolean animate) {
        PlaylistListViewModel viewModel = (PlaylistListViewModel) adapter.viewModel;
        // The items are stored before the view check, so a load that ends while the view is gone
        // is still kept, and the next onViewCreated shows it without reading again.
        viewModel.items = playlists;
        if (recyclerView == null) {
            return;
        }
        if (animate) {
            Context context = getContext();
            if (context != null) {
                // The animation is set and then scheduled after the data change, so the rows of
                // the new list animate in; without a context it falls back to no redraw at all.
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);
                recyclerView.setLayoutAnimation(animation);
                adapter.notifyDataSetChanged();
                recyclerView.scheduleLayoutAnimation();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState(playlists);
        // Stops the spinner that loadPlaylists started when animate was true; it is a no-op
        // otherwise.
        setRefreshing(false);
        if (viewModel.selected != null) {
            // In selection mode the menu's total follows the new list size, for example 7 to 9
            // after two playlists are added.
            updateCounts();
        }
    }
}
