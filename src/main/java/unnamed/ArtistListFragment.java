/*
 * Shows the artist list in a RecyclerView whose adapter holds an ArtistListViewModel with the
 * loaded artists (items) and an optional selection map (selected). loadArtists shows a cached list
 * from PlayerQueue at once, or else runs a LoadSongsTask in the background. showArtists stores the
 * list, refreshes the rows and the empty state, and stops the refresh spinner. While selected is
 * non-null the list is in selection mode: updateCounts reports the counts to showMenu, and
 * hideMenu ends the mode by nulling the map. The adapter is built in onCreate, so every later
 * callback relies on it.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Artist;
import com.elrirel.musicplayer.view.FastScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

public class ArtistListFragment extends SongListFragment implements ItemEventListener {
    /**
     * Built in onCreate; its viewModel is always cast to ArtistListViewModel, which carries items
     * and the selected map.
     */
    public MediaListAdapter adapter;

    @Override
    public final void onResume() {
        // An active search is cleared through setSearchQuery(null), which itself reloads;
        // otherwise the list reloads only when refreshRevision() returns true.
        super.onResume();
        if (hasActiveSearch()) {
            setSearchQuery(null);
        } else if (refreshRevision()) {
            loadArtists(getContext(), false);
        }
    }

    @Override
    public final void onViewCreated(View view) {
        this.recyclerView = view.findViewById(NPFog.d(2127343788));
        LinearLayoutManager layoutManagerLinearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManagerLinearLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(true);
        this.recyclerView.setAdapter(this.adapter);
        FastScrollView fastScrollView = view.findViewById(NPFog.d(2127344579));
        SwipeRefreshLayout swipeRefreshLayoutViewById = view.findViewById(NPFog.d(2127343691));
        this.swipeRefresh = swipeRefreshLayoutViewById;
        // Pull-to-refresh is routed through a RefreshCallback that holds this fragment.
        swipeRefreshLayoutViewById.setOnRefreshListener(new RefreshCallback(2, this));
        fastScrollView.setRecyclerView(this.recyclerView);

        // Empty items means a first load, animated only when the stored "position_view_pager"
        // setting is 3. Otherwise the view model survived and its list is reused; only the
        // selection counts are redrawn when selection mode is on.
        if (((ArtistListViewModel) this.adapter.viewModel).items.isEmpty()) {
            Context context = getContext();
            loadArtists(context, SettingsStore.getInstance(context).getInt("position_view_pager") == 3);
        } else {
            refreshRevision();
            if (((ArtistListViewModel) this.adapter.viewModel).selected != null) {
                updateCounts();
            }
        }
    }

    /**
     * Maps menu codes to actions and ignores every code when the fragment has no context. Code 4
     * reloads without animation, 2 and 5 reload with animation, and 13 just leaves selection mode.
     */
    @Override
    public final void onPositionChanged(int code) {
        Context context = getContext();
        if (context != null) {
            switch (code) {
                case 4:
                    loadArtists(context, false);
                    break;
                case 13:
                    hideMenu();
                    break;
                // Select all: creates the map if needed and keys each artist by id, so artists
                // already selected are simply overwritten, then redraws all rows and counts.
                case 6:
                    ArtistListViewModel viewModel = (ArtistListViewModel) this.adapter.viewModel;
                    if (viewModel.selected == null) {
                        viewModel.selected = new LinkedHashMap();
                    }
                    for (Object item : viewModel.items) {
                        Artist artist = (Artist) item;
                        viewModel.selected.put(artist.id, artist);
                    }
                    this.adapter.notifyDataSetChanged();
                    updateCounts();
                    break;
                // Clears the entries but keeps the map object, so selection mode stays on and the
                // counts show zero selected.
                case 7: {
                    LinkedHashMap selectedArtists = ((ArtistListViewModel) this.adapter.viewModel).selected;
                    if (selectedArtists != null) {
                        selectedArtists.clear();
                    }
                    this.adapter.notifyDataSetChanged();
                    updateCounts();
                    break;
                }
                // setSelection must run before hideMenu, because hideMenu sets selected to null.
                // The same order holds for play next, add to queue and shuffle below.
                case 8: {
                    PlaylistTask task = new PlaylistTask(context);
                    task.setSelection(((ArtistListViewModel) this.adapter.viewModel).selected);
                    task.play();
                    hideMenu();
                    break;
                }
                case 9: {
                    PlaylistTask task = new PlaylistTask(context);
                    task.setSelection(((ArtistListViewModel) this.adapter.viewModel).selected);
                    task.playNext();
                    hideMenu();
                    break;
                }
                case 0xa: {
                    PlaylistTask task = new PlaylistTask(context);
                    task.setSelection(((ArtistListViewModel) this.adapter.viewModel).selected);
                    task.addToQueue();
                    hideMenu();
                    break;
                }
                // Passes the selection to a BlacklistStore built with 25, commits it, then leaves
                // selection mode.
                case 12:
                    LinkedHashMap selected = ((ArtistListViewModel) this.adapter.viewModel).selected;
                    BlacklistStore blacklistManager = new BlacklistStore(context, 25);
                    blacklistManager.setItems(selected);
                    blacklistManager.commit();
                    hideMenu();
                    break;
                case 14:
                    LinkedHashMap selectedArtists2 = ((ArtistListViewModel) this.adapter.viewModel).selected;
                    AdapterHolder.handleSelected(context, selectedArtists2);
                    hideMenu();
                    break;
                case 2:
                case 5:
                    loadArtists(context, true);
                    break;
                case 19: {
                    PlaylistTask task = new PlaylistTask(context);
                    task.setSelection(((ArtistListViewModel) this.adapter.viewModel).selected);
                    task.shuffle();
                    hideMenu();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns without any effect when the app lacks audio permission.
     */
    public final void loadArtists(Context context, boolean animate) {
        if (!MediaUtils.hasAudioPermission(context)) {
            return;
        }

        refreshRevision();
        // A cached list is shown straight away without animation, and no background work starts.
        ArrayList<Artist> cached = PlayerQueue.getCached(Artist.class);
        if (cached != null) {
            showArtists(cached, false);
            return;
        }

        if (animate) {
            this.setRefreshing(true);
        }
        // A fresh executor per call; shutdown right after execute still lets the queued task run,
        // and the pool's threads end once it finishes.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new LoadSongsTask(2, this, context, animate));
        executor.shutdown();
    }

    /**
     * Requires selected to be non-null, which every caller checks first. Example: 3 selected of 40
     * loaded gives showMenu(5, 3, 40).
     */
    public final void updateCounts() {
        ArtistListViewModel viewModel = (ArtistListViewModel) this.adapter.viewModel;
        this.showMenu(5, viewModel.selected.size(), viewModel.items.size());
    }

    public final void showArtists(ArrayList<Artist> artists, boolean animate) {
        MediaListAdapter adapter = this.adapter;
        ArtistListViewModel viewModel = (ArtistListViewModel) adapter.viewModel;
        // The list is stored even before the view exists, so a later onViewCreated finds items
        // non-empty and reuses them.
        viewModel.items = artists;

        if (this.recyclerView == null) {
            return;
        }

        if (animate) {
            Context context = this.getContext();

            // With animate set but no context, neither the animation nor notifyDataSetChanged
            // runs; the empty state and spinner are still updated below.
            if (context != null) {
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(
                        context,
                        com.elrirel.musicplayer.R.anim.layout_animation
                );
                this.recyclerView.setLayoutAnimation(animation);
                this.adapter.notifyDataSetChanged();
                this.recyclerView.scheduleLayoutAnimation();
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        this.updateEmptyState(artists);
        this.setRefreshing(false);

        // The total may have changed with the new list, so selection counts are redrawn.
        if (((ArtistListViewModel) this.adapter.viewModel).selected != null) {
            this.updateCounts();
        }
    }

    @Override
    public final void setSearchQuery(String query) {
        // The query is stored first; before onCreate the adapter is null, so the reload is
        // skipped.
        searchQuery = query;
        if (this.adapter == null) {
            return;
        }
        loadArtists(getContext(), false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.emptyImage = null;
        int viewRes = NPFog.d(2127540876);
        return inflater.inflate(viewRes, container, false);
    }

    @Override
    public final void hideMenu() {
        // Nulling the selection makes the rows redraw outside selection mode before the base class
        // hides the menu.
        MediaListAdapter adapter = this.adapter;
        ((ArtistListViewModel) adapter.viewModel).selected = null;
        adapter.notifyDataSetChanged();
        super.hideMenu();
    }

    @Override
    public final void onItemClick(int action, int position) {
        Artist artist = (Artist) ((ArtistListViewModel) this.adapter.viewModel).items.get(position);
        Context context = this.getContext();
        // The raw action is turned into a kind 0, 1 or 2. Kind 0 toggles the artist in selection
        // mode and redraws one row; outside that mode it opens ReviewSongsActivity with 11L and
        // the artist's id and name.
        int kind = CollectionUtils2.ordinalOf(action);
        if (kind == 0) {
            MediaListAdapter adapter = this.adapter;
            ArtistListViewModel viewModel = (ArtistListViewModel) adapter.viewModel;
            if (viewModel.selected != null) {
                adapter.toggleArtistSelection(artist);
                this.adapter.notifyItemChanged(position);
                this.updateCounts();
            } else {
                ReviewSongsActivity.launch(this.getContext(), 11L, artist.id, artist.name, null);
            }
        } else if (kind == 1) {
            // Kind 1 toggles the artist and redraws every row.
            this.adapter.toggleArtistSelection(artist);
            this.adapter.notifyDataSetChanged();
            this.updateCounts();
        } else if (kind == 2) {
            if (context != null) {
                Artist detailArtist = (Artist) ((ArtistListViewModel) this.adapter.viewModel).items.get(position);
                // The detail line is the formatted track-count text and album-count text joined by
                // "  .  ".
                String info = new StringBuilder(MediaUtils.formatTrackCount(context, detailArtist.songCount)).append("  .  ").append(MediaUtils.formatAlbumCount(context, detailArtist.albumCount)).toString();
                PlayerHelper.showItemOptions(context, detailArtist.name, info, 2L, detailArtist.id, new SwitchedTask(1, context, detailArtist));
            }
        }
    }

    @Override
    public final void beginDrag(BaseViewHolder viewHolder) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment serves as both listener arguments of the adapter.
        this.adapter = new MediaListAdapter(this.getContext(), this, this);
    }
}
