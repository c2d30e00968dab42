/*
 * Shows the device's songs in a RecyclerView. The song list and the selection map live in the
 * adapter's SongListState. loadSongs checks audio permission and reuses PlayerQueue's cached list
 * if there is one. Otherwise it runs LoadSongsTask on a background executor. showSongs installs a
 * list, optionally animates it and resets the empty view and refresh spinner. onPositionChanged
 * dispatches numbered menu and refresh events, and selection actions read the selection before
 * hideMenu drops it. onItemClick handles taps, selection toggles and per-song menus. Reloads that
 * can repeat are debounced through handler and reloadTask.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.activity.result.IntentSenderRequest;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ButtonAction;
import com.elrirel.musicplayer.view.FastScrollView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

/**
 * Fragment hiển thị và quản lý danh sách nhạc cục bộ.
 */
public class MusicListFragment extends SongListFragment implements ItemEventListener {
    /**
     * Every post of reloadTask first removes any pending one. Several triggers inside 200 ms
     * therefore give a single reload, 200 ms after the last trigger.
     */
    private static final int RELOAD_DELAY_MS = 200;

    public float itemSpacing;
    public SongListAdapter adapter;
    public ButtonAction actionButton;

    /**
     * Bound to the main looper, so reloadTask always runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RefreshCallback reloadTask = new RefreshCallback(0, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.emptyImage = null;
        return inflater.inflate(NPFog.d(2127540873), container, false);
    }

    @Override
    public final void onResume() {
        // Đánh dấu đã gọi lifecycle của Fragment
        super.onResume();
        // Clearing the search goes through setSearchQuery, which reloads by itself. The return
        // avoids a second load.
        if (hasActiveSearch()) {
            setSearchQuery(null);
            return;
        }
        // If refreshRevision returns true, the list reloads at once without animation. Otherwise
        // only the debounced reload is posted.
        if (refreshRevision()) {
            loadSongs(getContext(), false);
            return;
        }
        handler.removeCallbacks(reloadTask);
        handler.postDelayed(reloadTask, RELOAD_DELAY_MS);
    }

    @Override
    public final void onViewCreated(View view) {
        recyclerView = view.findViewById(NPFog.d(2127343788));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        actionButton = view.findViewById(NPFog.d(2127344271));

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        // The fragment is passed twice, once for each listener role the adapter takes.
        adapter = new SongListAdapter((BaseActivity) getActivity(), this, this);
        recyclerView.setAdapter(adapter);

        final FastScrollView fastScrollView = view.findViewById(NPFog.d(2127344579));
        fastScrollView.setRecyclerView(recyclerView);
        swipeRefresh = view.findViewById(NPFog.d(2127343691));
        // A pull-to-refresh always loads with the animation and spinner.
        swipeRefresh.setOnRefreshListener(() -> loadSongs(getContext(), true));
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.mg_5dp);

        // Adds a FastScrollListener built with code 3 and this fragment.
        recyclerView.addOnScrollListener(new FastScrollListener(3, this));

        actionButton.setOnListener(new SongsActionListener(this));

        // A fresh adapter has no songs, so a first load runs. It animates only when the stored
        // position_view_pager setting is 0. A recreated view with songs still in the adapter keeps
        // them and only restores the selection bar counts.
        if (((SongListState) adapter.items).songs.isEmpty()) {
            SettingsStore settings = SettingsStore.getInstance(getContext());
            boolean shouldAnimate = settings.getInt("position_view_pager") == 0;
            loadSongs(getContext(), shouldAnimate);
        } else {
            refreshRevision();
            if (adapter.isSelectionMode()) {
                refreshCounts();
            }
        }
    }

    @Override
    public final void beginDrag(BaseViewHolder item) {
    }

    @Override
    public final void onPositionChanged(int id) {
        // Ids 1 to 5 refresh the list (1 debounced, 2 and 5 animated, 4 plain). 6 and 7 select or
        // clear all. 8, 9, 10 and 19 send the selection to PlaylistTask. 11 deletes, 12
        // blacklists, 14 shares and 13 just closes the menu. Other ids do nothing.
        switch (id) {
            case 1:
                handler.removeCallbacks(reloadTask);
                handler.postDelayed(reloadTask, RELOAD_DELAY_MS);
                break;

            case 2:
                loadSongs(getContext(), true);
                break;

            case 4:
                loadSongs(getContext(), false);
                break;

            case 5:
                loadSongs(getContext(), true);
                break;

            case 6:
                adapter.selectAll();
                adapter.notifyDataSetChanged();
                refreshCounts();
                break;

            case 7:
                // selected can be null after hideMenu, hence the guard.
                if (((SongListState) adapter.items).selected != null) {
                    ((SongListState) adapter.items).selected.clear();
                }
                adapter.notifyDataSetChanged();
                refreshCounts();
                break;

            // Play, play-next, queue and shuffle act only in selection mode; the menu
            // closes either way.
            case 8:
                if (adapter.isSelectionMode()) {
                    PlaylistTask task=new PlaylistTask(getContext());
                    task.setSongs(((SongListState) adapter.items).selected);
                    task.play();
                }
                hideMenu();
                break;

            case 9:
                if (adapter.isSelectionMode()) {
                    PlaylistTask task=new PlaylistTask(getContext());
                    task.setSongs(((SongListState) adapter.items).selected);
                    task.playNext();
                }
                hideMenu();
                break;
            case 10:
                if (adapter.isSelectionMode()) {
                    PlaylistTask task=new PlaylistTask(getContext());
                    task.setSongs(((SongListState) adapter.items).selected);
                    task.addToQueue();
                }
                hideMenu();
                break;

            case 11:
                if (adapter.isSelectionMode()) {
                    // selected is a map. Its values are copied into the list that PlaylistAction
                    // takes.
                    ArrayList<Song> selectedSongs = new ArrayList<>(((SongListState) adapter.items).selected.values());
                    if (!selectedSongs.isEmpty()) {
                        PlaylistAction exportHandler = new PlaylistAction(getContext(), selectedSongs);
                        // Từ Android 11 (API 30) yêu cầu được gửi qua IntentSender
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            HomeActivity activity = getHomeActivity();
                            if (activity != null) {
                                // Gửi yêu cầu qua launcher của activity
                                IntentSenderRequest request = exportHandler.createDeleteRequest();
                                // createDeleteRequest may return null, and then nothing is launched.
                                if (request != null) {
                                    // With no HomeActivity nothing is launched, but the menu still
                                    // closes.
                                    activity.pickerLauncher.launch(request, null);
                                }
                            }
                        } else {
                            // Dưới API 30 xử lý trực tiếp
                            exportHandler.delete(requireActivity().getSupportFragmentManager());
                        }

                    }
                }

                hideMenu();
                break;
            case 12:
                // Adds the current selection to a BlacklistStore built with 25, then saves it.
                BlacklistStore blacklist = new BlacklistStore(getContext(), 25);
                blacklist.addSongs(((SongListState) adapter.items).selected);
                blacklist.save();

                hideMenu();
                break;
            case 13:
                hideMenu();
                break;

            case 14:
                AdapterHolder.share(getContext(),((SongListState) adapter.items).selected);
                hideMenu();
                break;

            case 19:
                if (adapter.isSelectionMode()) {
                    PlaylistTask task=new PlaylistTask(getContext());
                    task.setSongs(((SongListState) adapter.items).selected);
                    task.shuffle();
                }
                hideMenu();
                break;
        }
    }

    @Override
    public final void setSearchQuery(String query) {
        this.searchQuery = query;
        // Before onViewCreated there is no adapter. The query is then only stored, and it applies
        // at the next load.
        if (adapter == null) return;
        loadSongs(getContext(), false);
    }

    @Override
    public final void hideMenu() {
        // Sets the selection to null, so any action that reads ((SongListState) adapter.items).selected must run
        // before this call.
        super.hideMenu();
        ((SongListState) adapter.items).selected = null;
        // Redraws every row so that selection marks disappear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(int actionType, int viewType) {
        // viewType carries the row index into songs, and get throws if it is out of range.
        int songIndex = viewType;
        ArrayList<Song> songList = ((SongListState) adapter.items).songs;
        Song selectedSong = songList.get(songIndex);

        // Only categories 0, 1 and 2 are handled, and any other ordinal does nothing.
        int actionCategory = CollectionUtils2.ordinalOf(actionType);
        switch (actionCategory) {
            case 0: // Nhấn vào mục
                // A tap in selection mode toggles the song and redraws that one row. Outside it,
                // playback starts with the whole list at this index.
                if (adapter.isSelectionMode()) {
                    adapter.toggleSelection(selectedSong);
                    adapter.notifyItemChanged(songIndex);
                    refreshCounts();
                } else {
                    PlayerQueue.playSongs(getContext(), songList, songIndex);
                }
                break;

            case 1: // Đổi trạng thái chọn
                // A toggle redraws all rows, not just the touched one.
                adapter.toggleSelection(selectedSong);
                adapter.notifyDataSetChanged();
                refreshCounts();
                break;

            case 2: // Mở menu của bài hát
                Context context = getContext();
                if (context != null) {
                    // The handler gets the row index, 4, this fragment, the context and the song,
                    // so it can act on that row afterwards.
                    SongMenu.show(context, false, selectedSong, 0L,
                            new MenuActionHandler(songIndex, 4, this, context, selectedSong));
                }
                break;
        }
    }

    public final void loadSongs(Context context, boolean shouldAnimate) {
        // Without audio permission nothing loads, and the spinner is left as it was.
        if (!MediaUtils.hasAudioPermission(context)) {
            return;
        }

        refreshRevision();
        // A cached list is shown at once, without animation and without a background load.
        ArrayList<Song> songs = PlayerQueue.getCached(Song.class);
        if (songs != null) {
            showSongs(songs, false);
            return;
        }
        // The spinner is turned on only for animated loads. showSongs turns it off again.
        if (shouldAnimate) setRefreshing(true);
        // A new pool is made on each call. shutdown after execute still lets the one task finish,
        // and then the pool's threads end.
        ExecutorService executor = Executors.newCachedThreadPool();
        Runnable loadTask = new LoadSongsTask(13, this, context, shouldAnimate);
        executor.execute(loadTask);
        executor.shutdown();
    }

    public final void refreshCounts() {
        // Outside selection mode the count is 0, so a null selection map is never read.
        int selectedRowsCount = adapter.isSelectionMode() ?
                ((SongListState) adapter.items).selected.size() : 0;
        int rowsCount = ((SongListState) adapter.items).songs.size();

        int mode = 1;

        showMenu(mode, selectedRowsCount, rowsCount);
    }

    public final void showSongs(ArrayList<Song> arrayList, boolean animate) {
        ((SongListState) this.adapter.items).songs = arrayList;
        if (recyclerView != null) {
            if (animate) {
                Context context = getContext();
                // scheduleLayoutAnimation after notifyDataSetChanged replays the row animation
                // over the new items.
                if (context != null) {
                    LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation);
                    recyclerView.setLayoutAnimation(layoutAnimation);
                    this.adapter.notifyDataSetChanged();
                    recyclerView.scheduleLayoutAnimation();
                }
            } else {
                adapter.notifyDataSetChanged();
            }
            updateEmptyState(arrayList);
            setRefreshing(false);
            if (adapter.isSelectionMode()) {
                refreshCounts();
            }
        }
    }
}
