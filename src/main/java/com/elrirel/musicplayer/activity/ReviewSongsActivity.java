/*
 * Shows the songs of one source, picked by a type code and item id, in a list with play and
 * shuffle buttons, search, sorting and a multi-select action menu. onCreate reads path, title,
 * type and id from the saved state or the launching intent, wires the adapter and calls loadSongs,
 * which runs a SongLoadTask on a background executor; for type 11 an AlbumCountTask also runs for
 * the album header. List taps reach onItemClick, and menu and callback events reach onAction. Both
 * work on the adapter's SongListState, where songs is the shown list and selected maps the songs
 * chosen in selection mode. showMenu and hideMenu swap the selection menu with the mini player,
 * and hideMenu also drops the selection.
 */
package com.elrirel.musicplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ButtonText;
import com.elrirel.musicplayer.view.FastScrollView;
import com.elrirel.musicplayer.view.ItemAlbumView;
import com.elrirel.musicplayer.view.MenuView;
import com.elrirel.musicplayer.view.MiniControlView;
import com.elrirel.musicplayer.view.SearchView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AnimationEndListener;
import unnamed.ActionCallback;
import unnamed.ActionListener;
import unnamed.BackPressHandler;
import unnamed.BackgroundCatalog;
import unnamed.MediaUtils;
import unnamed.BaseActivity;
import unnamed.PlaylistAction;
import unnamed.ReviewSongsClickListener;
import unnamed.SongActionTask;
import unnamed.TaskRunner3;
import unnamed.ExecutorTask;
import unnamed.CollectionUtils2;
import unnamed.InsetsListener;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ItemEvent;
import unnamed.BlacklistStore;
import unnamed.PlayerQueue;
import unnamed.PlaylistTask;
import unnamed.PrefsHolder;
import unnamed.SettingsStore;
import unnamed.ResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.SearchListener;
import unnamed.SongListState;
import unnamed.AdapterHolder;
import unnamed.SongMenu;
import unnamed.SongListAdapter;
import unnamed.SongLoadTask;
import unnamed.SortDialog;
import androidx.appcompat.app.ActionBar;
import unnamed.AlbumCountTask;
import androidx.core.view.ViewCompat;
import unnamed.OffsetListener;

public class ReviewSongsActivity extends BaseActivity implements ActionListener {
    public static final int DEFAULT_MODE = 0;

    /**
     * Registered in the constructor and used only by action 11 on API 30 and later, to launch the
     * system delete request for the selected songs.
     */
    public final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;

    public String title, path;
    public long type, itemId;
    /**
     * delayed is true once a debounced refresh has been posted to handler. hiddenFolder holds when
     * path equals "hidden_folder"; it picks menu variant 2 and is passed to the song options
     * dialog.
     */
    public boolean delayed, hiddenFolder = false;
    /**
     * Current search query, null while search is closed. It is saved with the instance state, and
     * loadSongs copies it into the adapter as the filter.
     */
    public String searchText;
    /**
     * Bottom padding given to menuView when showMenu first builds it; the insets listener sets it.
     */
    public int paddingBottom;

    public TextView countText;

    public AppCompatImageView imageSong;
    public ImageView imageView;

    public RecyclerView recyclerView;
    public FrameLayout menuContainer, recyclerContainer;
    public MiniControlView miniControl;
    public SongListAdapter adapter;
    public MenuView menuView;
    public ItemAlbumView albumView;
    public SearchView searchView;

    /**
     * Activity result launchers must be registered before the activity reaches STARTED, so
     * registration happens at construction rather than in onCreate.
     */
    public ReviewSongsActivity() {
        ResultCallback resultCallback = new ResultCallback(4);
        this.intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), resultCallback);
    }

    /**
     * Added to the back-press dispatcher at the end of onCreate.
     */
    public final BackPressHandler backCallback = new BackPressHandler(this, 4);
    /**
     * Main-thread handler used only for the 200 ms debounce in onAction(1).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorTask delayedTask = new ExecutorTask(25, this);
    /**
     * The library version (PlayerQueue.version) seen at the last load; needsReload records the
     * current one and tells whether it moved.
     */
    public long lastVersion;

    /**
     * Puts the same four extras that onCreate reads when there is no saved state; a missing type
     * or id reads back as 0.
     */
    public static void launch(final Context context, final long type, final long id, final String title, final String path) {
        Intent intent = new Intent(context, ReviewSongsActivity.class);
        intent.putExtra("key_path", path);
        intent.putExtra("key_title", title);
        intent.putExtra("key_type", type);
        intent.putExtra("key_id", id);

        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_review_song);
        this.menuContainer = findViewById(R.id.content_menu);
        View contentLayout = findViewById(R.id.content_layout);
        this.miniControl = findViewById(R.id.mini_control);
        this.searchView = findViewById(R.id.search_view);
        this.recyclerContainer = findViewById(R.id.content_recycler_view);

        AppBarLayout appBarLayout = findViewById(R.id.appBar_layout);
        OffsetListener appBarListener = new OffsetListener(2);
        appBarLayout.addOnOffsetChangedListener(appBarListener);

        // Accent colour and the stored "theme" mode restyle the content layout before any data is
        // loaded.
        SettingsStore prefs = SettingsStore.getInstance(this);
        int accent = prefs.getAccentColor();
        int mode = prefs.getInt("theme");
        applyTheme(findViewById(R.id.content_layout), accent, mode);

        this.countText = findViewById(R.id.text_count);
        this.imageSong = findViewById(R.id.image_song);
        this.recyclerView = findViewById(R.id.recycler_view);
        FastScrollView fastScrollView = findViewById(R.id.fast_scroll_view);

        // All rows share one vertical linear layout, and fixed size lets the list skip
        // re-measuring itself when its items change.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The activity is passed as the adapter's context and, through ActionListener, as the
        // target for item clicks and actions.
        this.adapter = new SongListAdapter(this, this, this);
        recyclerView.setAdapter(adapter);
        fastScrollView.setRecyclerView(recyclerView);

        TextView titleText = (TextView) findViewById(R.id.text_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle("");
            Drawable navIcon = BackgroundCatalog.getDrawable(this, R.drawable.ic_back);
            if (navIcon != null) {
                actionBar.setHomeAsUpIndicator(navIcon);
            }
        }
        ButtonText playButton = (ButtonText) this.findViewById(R.id.button_play);
        ReviewSongsClickListener playListener = new ReviewSongsClickListener(this, 0);
        playButton.setOnClickListener(playListener);

        ButtonText randomButton = (ButtonText) this.findViewById(R.id.button_random);
        ReviewSongsClickListener randomListener = new ReviewSongsClickListener(this, 1);
        randomButton.setOnClickListener(randomListener);

        // Saved state wins over the intent. A saved non-null query reopens search and restores its
        // text before loadSongs below, so the first load is already filtered.
        if (savedInstanceState != null) {
            this.path = savedInstanceState.getString("key_path");
            this.itemId = savedInstanceState.getLong("key_id");
            this.title = savedInstanceState.getString("key_title");
            this.type = savedInstanceState.getLong("key_type");
            this.searchText = savedInstanceState.getString("key_search");
            if (this.searchText != null) {
                openSearch();
                this.searchView.setText(this.searchText);
            }
        } else {
            Intent intent = getIntent();
            this.path = intent.getStringExtra("key_path");
            this.itemId = intent.getLongExtra("key_id", 0L);
            this.title = intent.getStringExtra("key_title");
            this.type = intent.getLongExtra("key_type", 0L);
        }

        // Computed after path is known from either source, because showMenu and the options dialog
        // both read it.
        this.hiddenFolder = "hidden_folder".equals(path);

        // Only type 11 gets the album header view and, in loadSongs, a background album count.
        if (type == 11L) {
            this.albumView = findViewById(R.id.item_album_view);
            albumView.setOnResult(new ActionCallback(this));
        }

        titleText.setText(title);

        // A non-empty song list already in the adapter's state is handed to the loader; otherwise
        // null asks it to load from scratch.
        if (((SongListState) adapter.items).songs.isEmpty()) {
            loadSongs(null, false);
        } else {
            loadSongs(((SongListState) adapter.items).songs, false);
        }

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // Window inset changes on the content layout go to an InsetsListener built with code 8 and
        // this activity.
        InsetsListener insetsHandler = new InsetsListener(8, this);
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, insetsHandler);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 (search) and 1 (sort) are the ids matched in onOptionsItemSelected. Each is
        // shown always in the bar only when its icon drawable loads.
        MenuItem search = menu.add(Menu.NONE, 0, 0, getString(R.string.search));
        Drawable searchIcon = BackgroundCatalog.getDrawable(this, R.drawable.ic_search);
        if (searchIcon != null) {
            search.setIcon(searchIcon);
            search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem sort = menu.add(Menu.NONE, 1, 1, getString(R.string.sorted_by));
        Drawable sortIcon = BackgroundCatalog.getDrawable(this, R.drawable.ic_mn_sort);
        if (sortIcon != null) {
            sort.setIcon(sortIcon);
            sort.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes things one layer at a time: search first, then the selection menu through
        // onAction(13), and it finishes the activity only when neither is open.
        if (id == android.R.id.home) {
            if (searchView.isSearchShowing()) {
                closeSearch();
            } else {
                if (menuView != null) {
                    onAction(13);
                } else {
                    finish();
                }
            }
        } else if (id == 1) {
            // The sort dialog gets the current type and reports its choice through a PrefsHolder
            // built with code 7.
            PrefsHolder callback = new PrefsHolder(7, this);
            SortDialog sortDialog = new SortDialog(this, R.style.Theme_Dialog);
            sortDialog.callback = callback;
            sortDialog.sortType = type;
            sortDialog.show();
        } else if (id == 0) {
            openSearch();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes exactly the keys onCreate restores, plus key_search, which is null when search is
        // closed.
        outState.putString("key_search", searchText);
        outState.putString("key_path", path);
        outState.putLong("key_id", itemId);
        outState.putString("key_title", title);
        outState.putLong("key_type", type);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Lets the mini player update again after onStop paused it.
        miniControl.isDetached = false;
        miniControl.updateUi();

        // Reloads the whole list when needsReload reports it; otherwise a refresh redraws the
        // current rows.
        if (needsReload()) {
            loadSongs(null, false);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        MiniControlView miniControlView = this.miniControl;
        // Pauses the mini player and cancels its pending task, so nothing posted on its handler
        // runs while the activity is stopped.
        miniControlView.isDetached = true;
        Handler handler = miniControlView.handler;
        if (handler != null) {
            handler.removeCallbacks(miniControlView.runnableProgressUpdate);
            miniControlView.handler = null;
        }
    }

    @Override
    public final void onItemEvent(final ItemEvent event) {

    }

    @Override
    public final void onItemClick(final int id, final int index) {
        // The click id is reduced to a mode: 0 is a plain tap, 1 toggles selection and opens the
        // menu, and 2 opens the song's options.
        int mode = CollectionUtils2.ordinal(id);
        if (mode == 0) {
            // In selection mode a tap toggles the song and redraws only that row. Otherwise
            // playback starts at the tapped index on a copy of the shown list, so the queue does
            // not share the adapter's list object.
            if (adapter.isSelectionMode()) {
                adapter.toggleSelection(((SongListState) adapter.items).songs.get(index));
                adapter.notifyItemChanged(index);
                showMenu();
            } else {
                PlayerQueue.playSongs(this, new ArrayList<>(((SongListState) adapter.items).songs), index);
            }
        } else if (mode == 1) {
            // Mode 1 can be what first turns selection mode on, so the whole list is refreshed
            // rather than one row.
            adapter.toggleSelection(((SongListState) adapter.items).songs.get(index));
            adapter.notifyDataSetChanged();
            showMenu();
        } else if (mode == 2) {
            Song song = ((SongListState) adapter.items).songs.get(index);
            // The confirm callback gets the song and its index, so it can act on that row after
            // the user answers.
            SongMenu.show(this, hiddenFolder, song, type, new SongActionTask(this, song, index, 8));
        }
    }

    @Override
    public final void onAction(final int id) {
        if (id == 1) {
            miniControl.updateUi();
            // Debounce: only the last request within 200 ms runs
            if (delayed) {
                handler.removeCallbacks(delayedTask);
            }
            delayed = true;
            handler.postDelayed(delayedTask, 200L);
        } else if (id == 4 || id == 15) {
            miniControl.updateUi();
            loadSongs(null, false);
        } else if (id == 6) {
            // 6 and 7 keep the menu open and redraw its count: 6 selects every shown song through
            // the adapter's selectAll, and 7 empties the selected map in place, leaving it non-null.
            adapter.selectAll();
            adapter.notifyDataSetChanged();
            showMenu();
        } else if (id == 7) {
            LinkedHashMap<?, ?> selected = ((SongListState) adapter.items).selected;
            if (selected != null) {
                selected.clear();
            }
            adapter.notifyDataSetChanged();
            showMenu();
        } else if (id == 12) {
            // The selected map goes to a BlacklistStore built with code 25, and then the menu
            // is hidden.
            BlacklistStore helper = new BlacklistStore(this, 25);
            helper.setItems(((SongListState) adapter.items).selected);
            helper.apply();
            hideMenu();
        } else if (id == 10) {
            // Actions 10, 19, 9 and 8 all hand the selected map to PlaylistTask, differing only in
            // the call made. Each acts only in selection mode but always hides the menu.
            if (adapter.isSelectionMode()) {
                PlaylistTask pm = new PlaylistTask(this);
                pm.setSongs(((SongListState) adapter.items).selected);
                pm.addToQueue();
            }
            hideMenu();
        } else if (id == 19) {
            if (adapter.isSelectionMode()) {
                PlaylistTask pm = new PlaylistTask(this);
                pm.setSongs(((SongListState) adapter.items).selected);
                pm.shuffle();
            }
            hideMenu();
        } else if (id == 9) {
            if (adapter.isSelectionMode()) {
                PlaylistTask pm = new PlaylistTask(this);
                pm.setSongs(((SongListState) adapter.items).selected);
                pm.playNext();
            }
            hideMenu();
        } else if (id == 8) {
            if (adapter.isSelectionMode()) {
                PlaylistTask pm = new PlaylistTask(this);
                pm.setSongs(((SongListState) adapter.items).selected);
                pm.play();
            }
            hideMenu();
        } else if (id == 20) {
            if (adapter.isSelectionMode()) {
                // Copies the selected songs before hideMenu nulls the map. Loading again with
                // appendAllowed true refreshes the list without waiting for the background
                // removal.
                ArrayList<Song> songs = new ArrayList<>(((SongListState) adapter.items).selected.values());
                BlacklistStore rm = BlacklistStore.getInstance(this);
                if (!songs.isEmpty()) {
                    // Drop cached entries first, the rest is removed in the background
                    for (Song song : songs)
                        if (rm.map != null) {
                            ((HashMap) rm.map).remove(song.id);
                        }
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new TaskRunner3(14, rm, songs));
                    executor.shutdown();
                }
                loadSongs(null, true);
            }
            hideMenu();
        } else if (id == 11) {
            if (adapter.isSelectionMode()) {
                ArrayList<Song> songs = new ArrayList<>(((SongListState) adapter.items).selected.values());
                PlaylistAction deleteSongs = new PlaylistAction(this, songs);
                // API 30 and later need a user-confirmed delete request, which is skipped when
                // none is created. Older versions delete directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    IntentSenderRequest request = deleteSongs.createDeleteRequest();
                    if (request != null) {
                        intentSenderLauncher.launch(request, null);
                    }
                } else {
                    deleteSongs.delete(getSupportFragmentManager());
                }
            }
            hideMenu();
        } else if (id == 14) {
            // Offers the selected songs to a playlist, then closes the menu.
            AdapterHolder.addToPlaylist(this, ((SongListState) adapter.items).selected);
            hideMenu();
        } else if (id == 13) {
            hideMenu();
        }
    }

    /**
     * needsReload is called first, its result unused here. The song load always runs, on its own
     * short-lived pool that shutdown releases once the task ends, so this method returns at once.
     */
    public final boolean needsReload() {
        long version = PlayerQueue.getInstance(this).version;
        boolean changed = lastVersion != version;
        lastVersion = version;
        return changed;
    }

    public final void loadSongs(List<Song> songs, boolean appendAllowed) {
        needsReload();
        // The album count is refreshed only for the album header when no search text is set.
        if (albumView != null && TextUtils.isEmpty(searchText)) {
            ExecutorService albumExecutor = Executors.newCachedThreadPool();
            albumExecutor.execute(new AlbumCountTask(itemId, 0, albumView));
            albumExecutor.shutdown();
        }

        // The query must be set before the load task starts, so that the task's results are
        // filtered by it.
        adapter.query = searchText;

        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new SongLoadTask(this, songs, appendAllowed, 1));
        executor.shutdown();
    }

    public final void openSearch() {
        // Does nothing when search is already open. Otherwise it hides the collapsing toolbar,
        // expands the search view and attaches the listener that feeds queries back.
        if (!searchView.isSearchShowing()) {
            View toolbarLayout = findViewById(R.id.collapsing_toolbar);
            toolbarLayout.setVisibility(View.GONE);
            searchView.showSearch();
            searchView.setOnListener(new SearchListener(13, this));
        }
    }

    public final void closeSearch() {
        // Reverses openSearch, with the toolbar animating back in. It clears searchText before
        // reloading, so the reload shows the full list and includes the album count.
        if (searchView.isSearchShowing()) {
            Animation animation = AnimationUtils.loadAnimation(ReviewSongsActivity.this, R.anim.anim_appbar_in);
            View toolbarLayout = findViewById(R.id.collapsing_toolbar);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarLayout.startAnimation(animation);
            searchView.hideSearch(false);

            searchText = null;
            loadSongs(null, false);
        }
    }

    public final void showMenu() {
        // The menu is built only once. hiddenFolder picks variant 2 over 1, and it animates in
        // while the mini player animates out.
        if (menuView == null) {
            menuView = new MenuView(this, hiddenFolder ? 2 : 1);
            menuView.setOnMenuItem(new ActionCallback(this));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            menuView.setLayoutParams(params);
            menuView.setPaddingBottom(paddingBottom);

            menuContainer.addView(menuView);

            menuView.startAnimation(AnimationUtils.loadAnimation(ReviewSongsActivity.this, R.anim.anim_menu_in));

            miniControl.startAnimation(AnimationUtils.loadAnimation(ReviewSongsActivity.this, R.anim.anim_menu_out));
        }

        int selectedCount = 0;

        // A null selection counts as 0. Example: 3 selected out of 40 shown songs gives
        // updateSelectionText(3, 40).
        AbstractMap<?, ?> selected = ((SongListState) adapter.items).selected;
        if (selected != null) {
            selectedCount = selected.size();
        }

        menuView.updateSelectionText(selectedCount, ((SongListState) adapter.items).songs.size());
    }

    public final void hideMenu() {
        if (menuView != null) {
            ((SongListState) adapter.items).selected = null;
            adapter.notifyDataSetChanged();

            Animation menuOut = AnimationUtils.loadAnimation(ReviewSongsActivity.this, R.anim.anim_menu_out);
            // The listener built with code 3 is told when the menu's exit animation ends.
            menuOut.setAnimationListener(new AnimationEndListener(this, 3));
            menuView.startAnimation(menuOut);

            Animation miniControlIn = AnimationUtils.loadAnimation(ReviewSongsActivity.this, R.anim.anim_menu_in);
            miniControl.startAnimation(miniControlIn);

            closeSearch();
        }
    }

    public final void updateCount() {
        // The album count and " . " come first only when the album header exists; the song count
        // always follows, using the shown list's size.
        String albumText = "";
        if (albumView != null) {
            albumText = MediaUtils.formatAlbumCount(this, albumView.getCount()) + " . ";
        }
        String countString = albumText + MediaUtils.formatTrackCount(this, ((SongListState) adapter.items).songs.size());
        countText.setText(countString);
    }
}
