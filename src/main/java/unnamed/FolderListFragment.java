/*
 * Fragment that lists folders in a RecyclerView and supports selecting several of them for batch
 * actions. The adapter's view model, cast to FolderListViewModel, holds both the folder list
 * (items) and the selection map (selected), and selected is null whenever selection mode is off.
 * Loading goes through loadFolders, which either shows a cached list at once or runs LoadSongsTask
 * in the background. showFolders stores the new list, redraws the adapter and refreshes the
 * selection counts. Menu actions arrive as numeric codes in onPositionChanged, and row events
 * arrive in onItemClick.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Folder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

public class FolderListFragment extends SongListFragment implements ItemEventListener {
	/**
	 * Created in onCreate, before any view exists, so onViewCreated can bind it right away.
	 */
	public MediaListAdapter adapter;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		adapter = new MediaListAdapter(getContext(), this, this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
		emptyImage = null;
		return inflater.inflate(NPFog.d(2127540869), viewGroup, false);
	}

	@Override
	public final void onViewCreated(View view) {
		recyclerView = (RecyclerView) view.findViewById(NPFog.d(2127343788));
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(true);
		recyclerView.setAdapter(adapter);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(NPFog.d(2127343691));
		swipeRefresh.setOnRefreshListener(new RefreshCallback(4, this));
		// An empty list means nothing has been loaded yet, and the load shows the spinner only
		// when the stored pager position is 4. Otherwise the view was rebuilt over data the view
		// model already holds, so the list is not reloaded and the counts are redrawn if a
		// selection is active.
		if (((FolderListViewModel) adapter.viewModel).items.isEmpty()) {
			loadFolders(getContext(), SettingsStore.getInstance(getContext()).getInt("position_view_pager") != 4 ? false : true);
			return;
		}
		refreshRevision();
		if (((FolderListViewModel) adapter.viewModel).selected != null) updateCounts();
	}

	@Override
	public final void beginDrag(BaseViewHolder baseViewHolder) {}

	@Override
	public final void onResume() {
		super.onResume();
		// setSearchQuery(null) reloads the list itself, so the revision check below is skipped
		// after clearing a search.
		if (hasActiveSearch()) {
			setSearchQuery(null);
			return;
		}
		if (refreshRevision()) loadFolders(getContext(), false);
	}

	/**
	 * Runs nothing without a context. Codes 2 and 4 reload with and without the spinner. Codes 19,
	 * 8, 9 and 10 give the selection to a PlaylistTask to shuffle, play, play next or queue, and
	 * then leave selection mode. Code 6 selects all and code 7 clears the selection. Code 12 saves
	 * the selected folders to a BlacklistStore, 13 only leaves selection mode, and 14 passes the
	 * selection to AdapterHolder.handleSelection. Any other code is ignored.
	 */
	@Override
	public final void onPositionChanged(int code) {
		Context context = getContext();
		if (context != null) {
			if (code == 2) loadFolders(context, true);
			else if (code == 4) loadFolders(context, false);
			else if (code == 19) {
				PlaylistTask playlistTask = new PlaylistTask(context);
				playlistTask.setSelection(((FolderListViewModel) adapter.viewModel).selected);
				playlistTask.shuffle();
				hideMenu();
			} else {
				switch (code) {
					case 6:
						FolderListViewModel selection = (FolderListViewModel) adapter.viewModel;
						// Select-all also enters selection mode when needed. Keys are folder
						// paths, so a folder that is already selected is just overwritten, and the
						// map keeps list order.
						if (selection.selected == null) selection.selected = new LinkedHashMap();
						for (Folder folder : ((FolderListViewModel) adapter.viewModel).items) {
							((FolderListViewModel) adapter.viewModel).selected.put(folder.path, folder);
						}
						adapter.notifyDataSetChanged();
						updateCounts();
						return;
					case 7:
						FolderListViewModel selection2 = (FolderListViewModel) adapter.viewModel;
						LinkedHashMap map = selection2.selected;
						// Empties the map but keeps it, unlike hideMenu, which sets it to null and
						// so ends selection mode.
						if (map != null) map.clear();
						adapter.notifyDataSetChanged();
						updateCounts();
						return;
					case 8:
						PlaylistTask playlistTask2 = new PlaylistTask(context);
						playlistTask2.setSelection(((FolderListViewModel) adapter.viewModel).selected);
						playlistTask2.play();
						hideMenu();
						return;
					case 9:
						PlaylistTask playlistTask3 = new PlaylistTask(context);
						playlistTask3.setSelection(((FolderListViewModel) adapter.viewModel).selected);
						playlistTask3.playNext();
						hideMenu();
						return;
					case 10:
						PlaylistTask playlistTask4 = new PlaylistTask(context);
						playlistTask4.setSelection(((FolderListViewModel) adapter.viewModel).selected);
						playlistTask4.addToQueue();
						hideMenu();
						return;
					default:
						switch (code) {
							case 12:
								BlacklistStore blacklistStore = new BlacklistStore(context, 25);
								blacklistStore.addFolders(((FolderListViewModel) adapter.viewModel).selected);
								blacklistStore.save();
								hideMenu();
								return;
							case 13:
								hideMenu();
								return;
							case 14:
								AdapterHolder.handleSelection(context, ((FolderListViewModel) adapter.viewModel).selected);
								hideMenu();
								return;
							default:
								return;
						}
				}
			}
		}
	}

	@Override
	public final void setSearchQuery(String query) {
		searchQuery = query;
		// Before onCreate there is no adapter to fill, so only the query is stored.
		if (adapter == null) return;
		loadFolders(getContext(), false);
	}

	@Override
	public final void hideMenu() {
		MediaListAdapter mediaListAdapter = adapter;
		((FolderListViewModel) mediaListAdapter.viewModel).selected = null;
		mediaListAdapter.notifyDataSetChanged();
		super.hideMenu();
	}

	/**
	 * The action is mapped through CollectionUtils2.ordinal. With ordinal 0, the folder is toggled
	 * in selection mode and otherwise its songs open in ReviewSongsActivity by name and path.
	 * Ordinal 1 toggles the folder and redraws every row. Ordinal 2 opens the item options menu
	 * for the folder.
	 */
	@Override
	public final void onItemClick(int action, int position) {
		Folder folder = (Folder) ((FolderListViewModel) adapter.viewModel).items.get(position);
		int ordinal = CollectionUtils2.ordinal(action);
		if (ordinal == 0) {
			MediaListAdapter mediaListAdapter = adapter;
			if (((FolderListViewModel) mediaListAdapter.viewModel).selected != null) {
				mediaListAdapter.toggleFolderSelection(folder);
				mediaListAdapter.notifyItemChanged(position);
				updateCounts();
				return;
			}
			ReviewSongsActivity.launch(getContext(), 12L, 0L, folder.name, folder.path);
		} else if (ordinal == 1) {
			adapter.toggleFolderSelection(folder);
			adapter.notifyDataSetChanged();
			updateCounts();
		} else if (ordinal == 2) {
			Context context = getContext();
			if (context != null) {
				Folder folder2 = (Folder) ((FolderListViewModel) adapter.viewModel).items.get(position);
				String path = folder2.path;
				// The hidden_folder entry passes 14 instead of 4 to showItemOptions.
				long type = "hidden_folder".equals(path) ? 14L : 4L;
				PlayerHelper.showItemOptions(context, folder2.name, path, type, 0L, new MenuActionHandler(position, 0, this, context, folder2));
			}
		}
	}

	/**
	 * Returns at once without audio permission. A cached Folder list from PlayerQueue is shown
	 * immediately without animation, and no background work starts. Otherwise refresh turns on the
	 * spinner and is also passed to LoadSongsTask. That task runs on a new thread pool, which is
	 * shut down right after the task is submitted, so the pool takes no more tasks and ends once
	 * this one finishes.
	 */
	public final void loadFolders(Context context, boolean refresh) {
		if (!MediaUtils.hasAudioPermission(context)) return;
		refreshRevision();
		ArrayList cached = PlayerQueue.getCached(Folder.class);
		if (cached != null) {
			showFolders(cached, false);
			return;
		}
		if (refresh) setRefreshing(true);
		ExecutorService executor = Executors.newCachedThreadPool();
		executor.execute(new LoadSongsTask(6, this, context, refresh));
		executor.shutdown();
	}

	/**
	 * selected must be non-null here, which is why callers check it first. For example, 3 of 20
	 * folders selected calls showMenu(6, 3, 20).
	 */
	public final void updateCounts() {
		FolderListViewModel viewModel = (FolderListViewModel) adapter.viewModel;
		showMenu(6, viewModel.selected.size(), viewModel.items.size());
	}

	/**
	 * The list is stored even when the view is gone, so a later onViewCreated finds items and does
	 * not reload. When animating, the layout animation is attached before the redraw and scheduled
	 * after it. The empty state, spinner and counts are updated only while the view exists.
	 */
	public final void showFolders(ArrayList folders, boolean shouldAnimate) {
		MediaListAdapter mediaListAdapter = adapter;
		((FolderListViewModel) mediaListAdapter.viewModel).items = folders;
		if (recyclerView == null) return;
		if (shouldAnimate) {
			Context context = getContext();
			if (context != null) {
				LayoutAnimationController loadLayoutAnimation = AnimationUtils.loadLayoutAnimation(context, com.elrirel.musicplayer.R.anim.layout_animation);
				recyclerView.setLayoutAnimation(loadLayoutAnimation);
				mediaListAdapter.notifyDataSetChanged();
				recyclerView.scheduleLayoutAnimation();
			}
		} else {
			mediaListAdapter.notifyDataSetChanged();
		}
		updateEmptyState(folders);
		setRefreshing(false);
		if (((FolderListViewModel) adapter.viewModel).selected != null) updateCounts();
	}
}
