/*
 * Shows the songs of one playlist and lets the user play, search, sort, select, reorder and delete
 * them. The playlist comes from saved state, from a favourites shortcut, or from the launching
 * intent. Songs are loaded off the main thread by PlaylistLoaderTask, and the adapter's shared state
 * (songs plus the selected map) drives the list, the selection menu and the empty placeholder. Row
 * deletions and reorders are written straight to the database table under SongListDatabase2.listSongsLock
 * and set the dirty flag. When dirty is set, onDestroy starts a PlaylistTask for the playlist id
 * on a background thread.
 */
package com.elrirel.musicplayer.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.data.SongOfList;
import com.elrirel.musicplayer.view.ButtonText;
import com.elrirel.musicplayer.view.FastScrollView;
import com.elrirel.musicplayer.view.MenuView;
import com.elrirel.musicplayer.view.MiniControlView;
import com.elrirel.musicplayer.view.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.SongMenu;
import unnamed.ExecutorTask;
import unnamed.ImageCache;
import unnamed.SongListDatabase2;
import unnamed.CollectionUtils2;
import unnamed.AnimationEndListener;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.BaseViewHolder;
import unnamed.SearchListener;
import unnamed.PrefsHolder;
import androidx.core.view.ViewCompat;
import unnamed.SortDialog;
import unnamed.BlacklistStore;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.SongListAdapter;
import unnamed.PrefsHolder;
import unnamed.SettingsStore;
import unnamed.ItemActionListener;
import unnamed.PlaylistAction;
import unnamed.MediaLibraryScanner;
import unnamed.DragCallback;
import unnamed.Frame;
import unnamed.BaseActivity;
import androidx.core.graphics.ColorUtils;
import unnamed.BackPressHandler;
import unnamed.ResultCallback;
import unnamed.TaskRunnable4;
import unnamed.PlaylistTask;
import unnamed.SongListState;
import unnamed.BackgroundCatalog;
import unnamed.MediaUtils;
import unnamed.MenuActionListener;
import unnamed.MenuActionListener;
import androidx.appcompat.app.ActionBar;
import unnamed.AdapterHolder;
import unnamed.InsetsListener;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PlayerQueue;
import unnamed.ClickListener;
import unnamed.SongActionTask;
import unnamed.PlaylistLoaderTask;
import unnamed.OffsetListener;
import unnamed.PlaylistTask;

/**
 * Receives row callbacks (tap, long press, drag, move) from SongListAdapter and DragCallback as an
 * ItemActionListener, and selection-menu and dialog callbacks as a Frame, all routed
 * through onItemAction, onItemMoved and onMenuAction.
 */
public class ReviewPlaylistsActivity extends BaseActivity implements ItemActionListener, Frame {

    public static final int DEFAULT_MODE = 0;

    public RecyclerView recyclerView;
    public SongListAdapter adapter;
    public Playlist playlist;
    public SongListDatabase2 database;
    /**
     * Set after a row is deleted or two rows are swapped. onDestroy reads it to decide whether to
     * start the PlaylistTask for this playlist.
     */
    public boolean dirty = false;

    public TextView countText;
    public AppCompatImageView songImage;
    public FrameLayout menuContainer;
    public MenuView menuView;
    public MiniControlView miniControl;
    /**
     * Null while search is closed. It is saved and restored across recreation, copied to
     * adapter.query on every load, and decides which placeholder image updateEmptyView shows.
     */
    public String searchQuery;
    public SearchView searchView;
    public FrameLayout listContainer;
    public ImageView emptyView;

    /**
     * Applied as the bottom padding of the selection menu when showMenu first creates it.
     */
    public int menuPaddingBottom;
    public ItemTouchHelper dragHelper;
    public final BackPressHandler backCallback = new BackPressHandler(this, 3);

    /**
     * The PlayerQueue version seen at the last load. onStart reloads the list only when the
     * current version differs from it.
     */
    public long lastVersion = 0;

    /**
     * handler, refreshRunnable and refreshScheduled together debounce menu action 1 so that a
     * burst of calls runs refreshRunnable only once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorTask refreshRunnable = new ExecutorTask(24, this);
    public boolean refreshScheduled;
    /**
     * Used by menu action 11 on Android R and later to launch the IntentSenderRequest built by
     * BundleConverter.
     */
    public final ActivityResultLauncher<IntentSenderRequest> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ResultCallback(4)
    );

    /**
     * The order matters: views, adapter and drag helper are wired before the playlist is resolved,
     * so an early return still leaves a working but empty screen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_review_song);

        menuContainer = findViewById(R.id.content_menu);
        View content = findViewById(R.id.content_layout);
        miniControl = findViewById(R.id.mini_control);
        searchView = findViewById(R.id.search_view);
        listContainer = findViewById(R.id.content_recycler_view);
        AppBarLayout appBarLayout = findViewById(R.id.appBar_layout);
        appBarLayout.addOnOffsetChangedListener(new OffsetListener(1));
        SettingsStore pre = SettingsStore.getInstance(this);
        int isAuto = pre.isAutoTheme();
        int theme = pre.getInt("theme");
        // The theme is applied before the remaining views are looked up and bound.
        applyTheme(content, isAuto, theme);

        TextView nameText = findViewById(R.id.text_title);
        countText = findViewById(R.id.text_count);
        songImage = findViewById(R.id.image_song);
        recyclerView = findViewById(R.id.recycler_view);
        FastScrollView fastScrollView = findViewById(R.id.fast_scroll_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReviewPlaylistsActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new SongListAdapter(this, this, this);
        recyclerView.setAdapter(adapter);
        fastScrollView.setRecyclerView(recyclerView);
        DragCallback callback = new DragCallback(1, this);
        dragHelper = new ItemTouchHelper(callback);
        dragHelper.attachToRecyclerView(recyclerView);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle("");

            Drawable drawableBack = BackgroundCatalog.getDrawable(this, R.drawable.ic_back);
            if (drawableBack != null) {
                actionBar.setHomeAsUpIndicator(drawableBack);
            }
        }

        ButtonText play = findViewById(R.id.button_play);
        play.setOnClickListener(new ClickListener(this, 0));
        ButtonText random = findViewById(R.id.button_random);
        random.setOnClickListener(new ClickListener(this, 1));

        // A restored non-null query reopens the search bar and puts the text back, so loadSongs
        // below filters with it.
        if (savedInstanceState != null) {
            playlist = savedInstanceState.getParcelable("key_custom_action");
            searchQuery = savedInstanceState.getString("key_search");
            if (searchQuery != null) {
                openSearch();
                searchView.setText(searchQuery);
            }
        }
        // Fallback order: a "favorite" shortcut builds the favourites playlist with id 100
        // directly. Otherwise the parcelable extra is read, through IntentUtils on API 34 and
        // later and through the older getParcelableExtra call below that.
        if (playlist == null) {
            String shortcutMode = getIntent().getStringExtra("key_shortcut");
            if ("favorite".equals(shortcutMode)) {
                playlist = new Playlist(0L, 100L, getString(R.string.favourite), 0L, 0, 0L);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    playlist = getIntent().getParcelableExtra("key_custom_action", Playlist.class);
                } else {
                    playlist = getIntent().getParcelableExtra("key_custom_action");
                }
            }

        }
        // Without a playlist nothing below runs. The database stays null and neither the back
        // callback nor the insets listener is registered.
        if (playlist == null) return;

        nameText.setText(playlist.name);
        database = SongListDatabase2.getListSongsDatabase(this);
        // Selects this playlist's id in the database before the first load.
        database.ensureTableExists(playlist.id);
        // Passes the adapter's current list to the loader when it already holds songs, and null
        // when it is empty.
        if (adapter.state.songs.isEmpty()) {
            loadSongs(null, false);
        } else {
            loadSongs((List) adapter.state.songs, false);
        }
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        InsetsListener insetsListener = new InsetsListener(12, this);
        ViewCompat.setOnApplyWindowInsetsListener(content, insetsListener);
    }

    /**
     * The search item gets id Menu.NONE (0) and the sort item id 1. onOptionsItemSelected
     * dispatches on these ids, and an item is only pinned to the action bar when its icon loads.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, getString(R.string.search));
        Drawable iconImage = BackgroundCatalog.getDrawable(this, R.drawable.ic_search);
        if (iconImage != null) {
            searchItem.setIcon(iconImage);
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem sortItem = menu.add(Menu.NONE, 1, 1, getString(R.string.sorted_by));
        Drawable iconSort = BackgroundCatalog.getDrawable(this, R.drawable.ic_mn_sort);
        if (iconSort != null) {
            sortItem.setIcon(iconSort);
            sortItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Back-arrow priority: close the search bar first, then close the selection menu through
        // action 13, and only then finish.
        if (id == android.R.id.home) {
            if (searchView.isSearchShowing()) {
                closeSearch();
            } else if (menuView != null) {
                onMenuAction(13);
            } else {
                finish();
            }
        } else if (id == 1) {
            // Opens the sort dialog for this playlist's id. Its choice comes back through the
            // PrefsHolder.
            if (playlist != null) {
                long playlistId = playlist.id;
                PrefsHolder listener = new PrefsHolder(10, this);
                SortDialog dialog = new SortDialog(this, R.style.Theme_Dialog);
                dialog.callback = listener;
                dialog.sortType = playlistId;
                dialog.show();
            }
        } else if (id == Menu.NONE) {
            openSearch();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the collapsing toolbar while the search bar is shown. The guard makes repeated calls
     * do nothing, so the listener is attached only once per opening.
     */
    public final void openSearch() {
        if (!searchView.isSearchShowing()) {
            View toolbar = findViewById(R.id.collapsing_toolbar);
            toolbar.setVisibility(View.GONE);
            searchView.showSearch();
            searchView.setOnListener(new SearchListener(6, this));
        }
    }

    /**
     * Uses the same keys that onCreate reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("key_search", searchQuery);
        outState.putParcelable("key_custom_action", playlist);
        super.onSaveInstanceState(outState);
    }

    /**
     * Resumes the mini control and then refreshes the list, reloading in full only when it is
     * needed.
     */
    @Override
    public final void onStart() {
        super.onStart();

        miniControl.isDetached = false;
        miniControl.updateUi();

        // When refreshSettings reports a change, the list is reloaded and the version check is
        // skipped, because loadSongs records the current version itself.
        if (refreshSettings()) {
            loadSongs(null, false);
            return;
        }

        long version = PlayerQueue.getInstance(this).version;

        // A changed PlayerQueue version forces a reload. Otherwise the existing rows are only
        // rebound.
        if (lastVersion != version) {
            lastVersion = version;
            loadSongs(null, false);
        } else {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the mini control stopped and cancels its pending update task. Its handler is set to
     * null so no queued update survives into the stopped state.
     */
    @Override
    public final void onStop() {
        super.onStop();
        miniControl.isDetached = true;
        if (miniControl.handler != null) {
            miniControl.handler.removeCallbacks(miniControl.runnableProgressUpdate);
            miniControl.handler = null;
        }
    }

    /**
     * Only acts while search is shown: it restores the toolbar with an animation, clears the query
     * and reloads the unfiltered list. closeAfterAnim also calls it, so closing the selection menu
     * exits search too.
     */
    public final void closeSearch() {
        if (searchView.isSearchShowing()) {
            Animation animation = AnimationUtils.loadAnimation(ReviewPlaylistsActivity.this, R.anim.anim_appbar_in);
            View toolbar = findViewById(R.id.collapsing_toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.startAnimation(animation);

            searchView.hideSearch(false);
            searchQuery = null;
            loadSongs(null, false);
        }
    }

    /**
     * temp is either an existing list to reuse or null, and isSort is passed through to
     * PlaylistLoaderTask. Calls made while finishing or destroyed, or with no playlist, do nothing.
     */
    public final void loadSongs(List<SongOfList> temp, boolean isSort) {
        if (playlist == null || isFinishing() || isDestroyed()) return;
        adapter.query = searchQuery;

        // Its result is ignored here. It is called so that settings are current before the load.
        refreshSettings();

        long version = PlayerQueue.getInstance(this).version;
        // Records the version so the next onStart does not reload the same data again.
        if (lastVersion != version) lastVersion = version;

        // A new pool is made for each call and shut down right after submitting. shutdown lets the
        // submitted PlaylistLoaderTask finish and only stops new submissions, so the thread ends once the
        // load is done.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new PlaylistLoaderTask(this, temp, isSort, 0));
        executor.shutdown();
    }


    @Override
    public final void onStartDrag(BaseViewHolder holder) {
        dragHelper.startDrag(holder);
    }

    /**
     * CollectionUtils2.ordinal maps the raw action to 0 (tap), 1 (start or toggle selection), 2 (open
     * the song picker) or 3 (delete the row). Position indexes adapter.state.songs.
     */
    @Override
    public final void onItemAction(int action, int position) {
        List<SongOfList> list = (List) adapter.state.songs;
        SongOfList songData = list.get(position);
        switch (CollectionUtils2.ordinal(action)) {
            case 0:
                // While selecting, a tap toggles that row instead of playing. Otherwise playback
                // starts at the tapped position with a new ArrayList of the current songs.
                if (adapter.isSelectionMode()) {
                    adapter.toggleSelection(songData);
                    adapter.notifyItemChanged(position);
                    showMenu();
                } else {
                    PlayerQueue.playSongs(this, new ArrayList<>(adapter.state.songs), position);
                }
                break;

            case 1:
                adapter.toggleSelection(songData);
                adapter.notifyDataSetChanged();
                showMenu();
                break;

            case 2:
                // The SongActionTask is given the song and its position for the picker's result.
                Song song = adapter.state.songs.get(position);
                SongMenu.show(this, false, song, 0L, new SongActionTask
                        (this, song, position, 7));
                break;

            case 3:
                // The row is removed from the list and the screen before the database delete. The
                // delete matches on the entry's listId, so only this playlist entry is removed,
                // not other entries of the same song.
                adapter.state.songs.remove(position);
                adapter.notifyItemRemoved(position);
                countText.setText(MediaUtils.formatTrackCount(ReviewPlaylistsActivity.this, adapter
                        .state.songs.size()));
                updateEmptyView();
                synchronized (SongListDatabase2.listSongsLock) {
                    database.getWritableDatabase().delete(database.tableName, "id_list =?",
                            new String[]{"" + songData.listId});
                }
                dirty = true;
                break;
        }
    }

    /**
     * Negative positions are ignored. Example: moving from 2 (position 5, listId 40) to 3
     * (position 6, listId 41) gives entry 40 position 6 and entry 41 position 5, then swaps the
     * two list items.
     */
    @Override
    public final void onItemMoved(int from, int to) {
        if (from < 0 || to < 0) return;
        List<SongOfList> list = (List) adapter.state.songs;
        SongOfList dataFrom = list.get(from);
        SongOfList dataTo = list.get(to);
        int posFrom = dataFrom.position;
        int posTo = dataTo.position;
        long idFrom = dataFrom.listId;
        long idTo = dataTo.listId;

        dataFrom.position = posTo;
        dataTo.position = posFrom;
        Collections.swap(list, from, to);
        adapter.notifyItemMoved(from, to);
        // Swap the stored positions of both entries in one transaction
        synchronized (SongListDatabase2.listSongsLock) {
            SQLiteDatabase db = database.getWritableDatabase();
            try {
                db.beginTransaction();
                // One ContentValues object is reused, and the second put replaces the position
                // value. If setTransactionSuccessful is not reached, endTransaction rolls back
                // both updates.
                ContentValues values = new ContentValues();
                values.put("position", posTo);
                db.update(database.tableName, values, "id_list =?", new String[]{"" + idFrom});
                values.put("position", posFrom);
                db.update(database.tableName, values, "id_list =?", new String[]{"" + idTo});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        dirty = true;
    }

    /**
     * Does nothing while no menu is shown. It sets selected to null and rebinds every row,
     * animates the menu out and the mini control back in, and closes search.
     */
    public final void closeAfterAnim() {
        if (menuView != null) {
            adapter.state.selected = null;
            adapter.notifyDataSetChanged();

            Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.anim_menu_out);
            animationOut.setAnimationListener(new AnimationEndListener(this, 2));
            menuView.startAnimation(animationOut);

            Animation playAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_menu_in);
            miniControl.startAnimation(playAnimation);

            closeSearch();
        }
    }

    /**
     * Builds and adds the selection menu only once and swaps its animation with the mini control.
     * Every call refreshes the "selected of total" count, so selected must not be null here.
     */
    public final void showMenu() {
        if (menuView == null) {
            menuView = new MenuView(this, 1);
            menuView.setOnMenuItem(new MenuActionListener(19, this));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            menuView.setLayoutParams(params);
            menuView.setPaddingBottom(menuPaddingBottom);
            menuContainer.addView(menuView);


            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_menu_in);
            menuView.startAnimation(animation);

            Animation playAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_menu_out);
            miniControl.startAnimation(playAnimation);
        }
        menuView.updateSelectionText(adapter.state.selected.size(), adapter.state.songs.size());
    }

    /**
     * The placeholder is 30% of the smaller screen side, so 1080×2400 pixels gives a 324-pixel
     * square. Its image is picked only when it is created, so it stays the same until the list is
     * non-empty and the view is removed.
     */
    public final void updateEmptyView() {
        if (adapter.state.songs.isEmpty()) {
            if (emptyView == null) {
                emptyView = new ImageView(ReviewPlaylistsActivity.this);
                emptyView.setAlpha(0.7f);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int size = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.3f);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.gravity = Gravity.CENTER;
                emptyView.setLayoutParams(params);
                listContainer.addView(emptyView);

                if (TextUtils.isEmpty(searchQuery)) emptyView.setImageResource(R.drawable.ic_no_file);
                else emptyView.setImageResource(R.drawable.ic_no_search);
            }
        } else {
            if (emptyView != null) {
                listContainer.removeView(emptyView);
                emptyView = null;
            }
        }
    }

    /**
     * The app's events (1 playback status, 4 library updated, 15 playlist created, 21 play counts)
     * are handled with the menu's actions.
     */
    @Override
    public final void onServiceEvent(int event) {
        onMenuAction(event);
    }

    /**
     * Dispatches selection-menu, dialog and internal actions. Most selection actions hand
     * adapter.state.selected to a helper and then close the menu.
     */
    @Override
    public final void onMenuAction(int action) {
        switch (action) {
            case 1:
                // Debounced refresh
                miniControl.updateUi();
                // Each call cancels any pending refresh and posts a new one 200 ms later, so a
                // burst of calls leads to a single run 200 ms after the last one.
                if (refreshScheduled) {
                    handler.removeCallbacks(refreshRunnable);
                }
                refreshScheduled = true;
                handler.postDelayed(refreshRunnable, 200L);
                break;

            case 4:
            case 15:
                miniControl.updateUi();
                loadSongs(null, false);
                break;

            case 6:
                // Select-all keys entries by listId. The LinkedHashMap keeps list order and
                // replaces duplicate keys.
                if (adapter.state.selected == null) adapter.state.selected = new LinkedHashMap<>();
                for (SongOfList data : (List<SongOfList>) (List) adapter.state.songs) {
                    adapter.state.selected.put(data.listId, data);
                }
                adapter.notifyDataSetChanged();
                showMenu();
                break;

            case 7:
                // Clears the selection but keeps the map and the menu open, with the count shown
                // as zero.
                if (adapter.state.selected != null) adapter.state.selected.clear();
                adapter.notifyDataSetChanged();
                showMenu();
                break;

            case 19:
                // Shuffle, play, play next and add to queue all pass the selection to
                // PlaylistTask only while selecting. The menu is closed in every case.
                if (adapter.isSelectionMode()) {
                    PlaylistTask builder = new PlaylistTask(this);
                    builder.setSongs(adapter.state.selected);
                    builder.shuffle();
                }
                closeAfterAnim();
                break;

            case 8:
                if (adapter.isSelectionMode()) {
                    PlaylistTask builder = new PlaylistTask(this);
                    builder.setSongs(adapter.state.selected);
                    builder.play();
                }
                closeAfterAnim();
                break;

            case 9:
                if (adapter.isSelectionMode()) {
                    PlaylistTask builder = new PlaylistTask(this);
                    builder.setSongs(adapter.state.selected);
                    builder.playNext();
                }
                closeAfterAnim();
                break;

            case 10:
                if (adapter.isSelectionMode()) {
                    PlaylistTask builder = new PlaylistTask(this);
                    builder.setSongs(adapter.state.selected);
                    builder.addToQueue();
                }
                closeAfterAnim();
                break;

            case 21:
                // Only the playlist with id 102 reloads with isSort set to true. For any other
                // playlist this action does nothing.
                if (playlist != null && playlist.id == 102L) {
                    loadSongs(null, true);
                }
                break;

            case 11:
                if (adapter.isSelectionMode()) {
                    ArrayList<Song> list = new ArrayList<>(adapter.state.selected.values());
                    PlaylistAction converter = new PlaylistAction(ReviewPlaylistsActivity.this, list);
                    // From Android R on, the converter's request is launched through
                    // intentLauncher and skipped when it is null. Older versions show the
                    // converter through the fragment manager instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        IntentSenderRequest request = converter.createDeleteRequest();
                        if (request != null) {
                            intentLauncher.launch(request, null);
                        }
                    } else {
                        converter.delete(getSupportFragmentManager());
                    }
                }
                closeAfterAnim();
                break;

            case 14:
                // Passes the selection map as it is, then closes the menu.
                AdapterHolder.addToPlaylist(this, adapter.state.selected);
                closeAfterAnim();
                break;

            case 12:
                BlacklistStore selectionHandler = new BlacklistStore(ReviewPlaylistsActivity.this, 25);
                selectionHandler.setSongs(adapter.state.selected);
                selectionHandler.start();
                closeAfterAnim();
                break;

            case 13:
                closeAfterAnim();
                break;

        }
    }

    /**
     * Ids 100 and 102 use bundled images decoded at the bm_art size. Other ids look up the cache
     * by coverId and fall back to StartupRunner when the bitmap is missing, which also covers a
     * failed decode.
     */
    public final void loadPlaylistCover() {
        long db = playlist.id;
        Bitmap orgBitmap;
        // 100 is the favourites playlist, 102 the most played one
        if (db == 100L) {
            orgBitmap = MediaUtils.drawableToBitmap(
                    this,
                    R.drawable.img_favorite,
                    getResources().getInteger(R.integer.bm_art)
            );
        } else if (db == 102L) {
            orgBitmap = MediaUtils.drawableToBitmap(
                    this,
                    R.drawable.img_most_player,
                    getResources().getInteger(R.integer.bm_art)
            );
        } else {
            orgBitmap = ImageCache.shared.get(playlist.coverId);
        }

        if (orgBitmap == null) {
            orgBitmap = ImageCache.getInstance(this).loadArtwork(playlist.coverId);
        }
        // The colour taken from the bitmap with factor 0.8 gets alpha 230 of 255, about 90%
        // opaque. The view update is posted to the UI thread, so this can be called from a
        // background thread.
        float darkenFactor = 0.8f;
        int finalColor = ColorUtils.setAlphaComponent(MediaUtils.getAverageTintColor(this, orgBitmap, darkenFactor), 230);
        TaskRunnable4 updater = new TaskRunnable4(this, finalColor, orgBitmap, 12);
        runOnUiThread(updater);
    }

    /**
     * Closes the database if it was opened. If the list was edited, it runs a PlaylistTask for
     * this playlist id on its own short-lived executor before the activity is torn down.
     */
    @Override
    public final void onDestroy() {
        if (database != null) {
            database.close();
        }
        if (dirty) {
            MediaLibraryScanner loader = MediaLibraryScanner.getInstance(this);
            long id = playlist.id;
            ExecutorService executor = Executors.newCachedThreadPool();
            PlaylistTask task = new PlaylistTask(id, 2, loader);
            executor.execute(task);
            executor.shutdown();
        }
        super.onDestroy();
    }
}
