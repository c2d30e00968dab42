/*
 * Shows the device's genres in a grid and lets the user select several of them for bulk play,
 * queueing, sharing or adding to a blacklist store. Genres arrive through loadGenres, either from
 * a cache applied at once or from a background task. applyGenres then stores them in the adapter's
 * view model and refreshes the grid. The view model's selected map doubles as the selection-mode
 * flag: null means normal browsing, and non-null means the contextual menu with counts is shown.
 * Menu actions arrive as numeric codes in onPositionChanged and row gestures in onItemClick; the
 * bulk actions end with hideMenu, which drops the selection.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Genre;
import com.elrirel.musicplayer.view.FastScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

public class GenreFragment extends SongListFragment implements ItemEventListener {
    /**
     * Created in onCreate, before any view exists. Its view model holds the loaded genre list and
     * the selection map across view recreation.
     */
    public MediaListAdapter adapter;
    /**
     * The default is replaced in onViewCreated by a value derived from screen width.
     */
    public int spanCount = 2;

    @Override
    public final void onResume() {
        super.onResume();
        // With a search active, clearing it through setSearchQuery also reloads the list.
        // Otherwise the list reloads quietly only when refreshRevision() returns true.
        if (hasActiveSearch()) {
            setSearchQuery(null);
        } else if (refreshRevision())
            loadGenres(getContext(), false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        emptyImage = null;
        return inflater.inflate(NPFog.d(2127540876), container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        recyclerView = view.findViewById(NPFog.d(2127343788));
        // For example, a screen about 393 dp wide gives round(393 / 200) = 2 columns. The same
        // count feeds the spacing decoration so the gutters line up with the columns.
        spanCount = MediaUtils.getGridColumnCount(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // The adapter built in onCreate is reattached here, so items loaded for an earlier view
        // show again without a reload.
        recyclerView.setAdapter(adapter);
        FastScrollView fastScroll = view.findViewById(NPFog.d(2127344579));
        fastScroll.setRecyclerView(recyclerView);
        int margin = getResources().getDimensionPixelSize(R.dimen.mg_5dp);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, margin));
        swipeRefresh = view.findViewById(NPFog.d(2127343691));
        swipeRefresh.setOnRefreshListener(new RefreshCallback(5, this));

        GenreListViewModel viewModel = (GenreListViewModel) adapter.viewModel;
        // An empty list means nothing is loaded yet, so load now, showing the spinner only when
        // the stored pager position equals 5. Otherwise the items survived, and only the revision
        // is refreshed; if selection mode was active, the count label is redrawn.
        if (viewModel.items.isEmpty()) {
            SettingsStore store = SettingsStore.getInstance(getContext());
            loadGenres(getContext(), store.getInt("position_view_pager") == 5);
        } else {
            refreshRevision();
            if (viewModel.selected != null)
                updateCountLabel();
        }
    }

    /**
     * Dragging does nothing on this list.
     */
    @Override
    public final void beginDrag(BaseViewHolder holder) {
    }

    @Override
    public final void onPositionChanged(int code) {
        Context context = getContext();
        // Every action below needs a context, so nothing happens while the fragment is detached.
        if (context == null) return;
        // 2 reloads with the spinner, 4 reloads quietly, 19 shuffles the selection and leaves
        // selection mode.
        if (code == 2) {
            loadGenres(context, true);
        } else if (code == 4) {
            loadGenres(context, false);
        } else if (code == 19) {
            PlaylistTask playlistTask = new PlaylistTask(context);
            playlistTask.setItems(((GenreListViewModel) adapter.viewModel).selected);
            playlistTask.shuffle();
            hideMenu();
        } else {
            switch (code) {
                // Select all. This creates the map if selection mode was off, then puts every
                // genre keyed by id. Re-running it adds nothing new, so the count stays equal to
                // the item count.
                case 6:
                    GenreListViewModel viewModel = (GenreListViewModel) adapter.viewModel;
                    if (viewModel.selected == null) {
                        viewModel.selected = new LinkedHashMap<>();
                    }
                    for (Object item : viewModel.items) {
                        Genre genre = (Genre) item;
                        viewModel.selected.put(genre.id, genre);
                    }

                    adapter.notifyDataSetChanged();
                    updateCountLabel();
                    return;
                // Clears the selection but keeps the map, so selection mode and the menu stay up
                // with a count of 0.
                case 7:
                    LinkedHashMap<Long, Genre> selectedGenres = ((GenreListViewModel) adapter.viewModel).selected;
                    if (selectedGenres != null) {
                        selectedGenres.clear();
                    }
                    adapter.notifyDataSetChanged();
                    updateCountLabel();
                    return;
                // Codes 8, 9 and 10 hand the selected genres to a PlaylistTask to play, play next
                // or add to the queue. Each then leaves selection mode.
                case 8:
                    PlaylistTask playlistTask = new PlaylistTask(context);
                    playlistTask.setItems(((GenreListViewModel) adapter.viewModel).selected);
                    playlistTask.play();
                    hideMenu();
                    return;
                case 9:
                    PlaylistTask playlistTask9 = new PlaylistTask(context);
                    playlistTask9.setItems(((GenreListViewModel) adapter.viewModel).selected);
                    playlistTask9.playNext();
                    hideMenu();
                    return;
                case 10:
                    PlaylistTask playlistTask10 = new PlaylistTask(context);
                    playlistTask10.setItems(((GenreListViewModel) adapter.viewModel).selected);
                    playlistTask10.addToQueue();
                    hideMenu();
                    return;
                default:
                    break;
            }
            // Reached only for codes the first switch did not handle. Codes matched by neither
            // switch do nothing.
            switch (code) {
                case 12:
                    // Writes the selected genres into a blacklist store and commits it before
                    // leaving selection mode.
                    BlacklistStore blacklist = new BlacklistStore(context, 25);
                    blacklist.setItems(((GenreListViewModel) adapter.viewModel).selected);
                    blacklist.commit();
                    hideMenu();
                    return;
                case 13:
                    // Code 13 only leaves selection mode.
                    hideMenu();
                    return;
                case 14:
                    AdapterHolder.shareItems(context, ((GenreListViewModel) adapter.viewModel).selected);
                    hideMenu();
                    return;
            }
        }
    }

    @Override
    public final void setSearchQuery(String query) {
        // The query is kept even before onCreate. The reload is skipped until the adapter exists.
        this.searchQuery = query;
        if (this.adapter == null)
            return;
        loadGenres(getContext(), false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which attaches this adapter and reads its view model. The
        // fragment is passed as both of the adapter's listener arguments.
        this.adapter = new MediaListAdapter(getContext(), this, this);
    }

    @Override
    public final void hideMenu() {
        ((GenreListViewModel) adapter.viewModel).selected = null;
        adapter.notifyDataSetChanged();
        super.hideMenu();
    }

    @Override
    public final void onItemClick(int action, int position) {
        MediaListAdapter adapter = this.adapter;
        Genre genre = (Genre) ((GenreListViewModel) adapter.viewModel).items.get(position);
        // The action maps to 0 (plain click), 1 (toggle selection and rebind every row) or 2 (open
        // the options sheet). Any other value is ignored.
        int event = CollectionUtils2.ordinal(action);
        if (event != 0) {
            if (event != 1) {
                if (event != 2) {
                    return;
                }
                Context context = getContext();
                if (context != null) {
                    Genre item = (Genre) ((GenreListViewModel) this.adapter.viewModel).items.get(position);
                    SwitchedTask task = new SwitchedTask(7, context, item);
                    // Shows the options for this genre, with its name as the title and an empty
                    // subtitle. The task is built from the same genre.
                    PlayerHelper.showItemOptions(context, item.name, "", 5L, item.id, task);
                    return;
                }
                return;
            }
            adapter.toggleGenreSelection(genre);
            this.adapter.notifyDataSetChanged();
            updateCountLabel();
            return;
        }
        adapter = this.adapter;
        // In selection mode, a plain click toggles this genre and rebinds only its row. Otherwise,
        // it opens the genre's song list.
        if (((GenreListViewModel) adapter.viewModel).selected != null) {
            adapter.toggleGenreSelection(genre);
            this.adapter.notifyItemChanged(position);
            updateCountLabel();
            return;
        }
        Context context2 = getContext();
        long id = genre.id;
        String name = genre.name;
        ReviewSongsActivity.launch(context2, 13L, id, name, null);
    }

    public final void loadGenres(Context context, boolean force) {
        // Without audio permission nothing loads, and the grid keeps whatever it showed before.
        if (!MediaUtils.hasAudioPermission(context))
            return;
        refreshRevision();
        ArrayList<Genre> cached = PlayerQueue.getCached(Genre.class);
        // A cached list is applied synchronously without animation, and no background task starts.
        if (cached != null) {
            applyGenres(cached, false);
            return;
        }
        // The spinner appears only for forced loads; applyGenres turns it off when the data
        // arrives.
        if (force)
            setRefreshing(true);
        // A fresh pool is made per load. shutdown() after submitting lets the one task finish and
        // then frees the threads; it does not wait for the task.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new LoadSongsTask(8, this, context, force));
        executor.shutdown();
    }

    public final void updateCountLabel() {
        MediaListAdapter adapter = this.adapter;
        // Reads selected.size(), so it must only run while a selection map exists. It passes the
        // selected and total counts, for example 3 of 12.
        int selectedCount = ((GenreListViewModel) adapter.viewModel).selected.size();
        int itemCount = ((GenreListViewModel) adapter.viewModel).items.size();
        showMenu(7, selectedCount, itemCount);
    }

    public final void applyGenres(ArrayList<Genre> cached, boolean animate) {
        ((GenreListViewModel) adapter.viewModel).items = cached;
        if (recyclerView == null) return;
        if (animate) {
            Context context = getContext();
            if (context != null) {
                // The layout animation is set before notifying, so the rebound rows play it when
                // scheduleLayoutAnimation triggers the next layout.
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(
                        context,
                        R.anim.layout_animation
                );
                recyclerView.setLayoutAnimation(animation);
                adapter.notifyDataSetChanged();
                recyclerView.scheduleLayoutAnimation();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty state follows the new list. The spinner is stopped on both the animated and
        // the plain path.
        updateEmptyState(cached);
        setRefreshing(false);

        if (((GenreListViewModel) this.adapter.viewModel).selected != null) {
            updateCountLabel();
        }
    }
}
