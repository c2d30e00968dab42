/*
 * Shows the playback queue as a scrollable, draggable list with a mini player control and a title
 * such as "3/12". If no kept state was saved and PlayerQueue's restartRequired is set, onCreate builds
 * no UI and only posts UpdateRunnable(this, 1) after 100 ms. Otherwise it inflates the layout and
 * wires the adapter, touch helper and buttons, and the other methods guard on null views so they
 * do nothing in the first case. Player callbacks and onStart reload the adapter from
 * PlayerQueue, with playlistVersion recording which queue version was last shown. Every post
 * of updateRunnable on the shared main-thread handler is preceded by removeCallbacks, so at most
 * one is pending.
 */
package com.elrirel.musicplayer.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.activity.result.IntentSenderRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.FastScrollView;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.MiniControlView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.CollectionUtils2;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.BaseViewHolder;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.InsetsListener;
import androidx.core.view.ViewCompat;
import unnamed.ItemEventListener;
import unnamed.SettingsStore;
import unnamed.DragCallback;
import androidx.appcompat.app.ActionBar;
import unnamed.ThemeColors;
import unnamed.PlayerQueue;
import unnamed.BackgroundCatalog;
import unnamed.MediaUtils;
import unnamed.ResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.UpdateRunnable;
import unnamed.ClickListener;
import unnamed.SongListAdapter;
import unnamed.FastScrollListener;
import unnamed.SongMenu;
import unnamed.SongActionTask;
import unnamed.BackPressHandler;

public class PlayListPlayActivity extends BaseActivity implements ItemEventListener {

    public static final int DEFAULT_INDEX = 0;

    public View contentLayout;
    public MiniControlView miniControl;
    public SongListAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the PlayerQueue.version seen at the last refreshPlaylist; onStart reloads only
     * when the manager's version differs, and the initial 0 stands for nothing loaded.
     */
    public long playlistVersion;
    public ImageButton focusButton;
    public ImageButton shuffleButton;

    /**
     * Written to the saved state and read back in onCreate; once the UI branch runs it is true, so
     * a recreated activity always builds its views instead of taking the delayed path.
     */
    public boolean keepActivity;
    /**
     * Only the first refreshPlaylist scrolls to the current song and schedules the 500 ms update;
     * every call sets it to false.
     */
    public boolean firstLoad = true;
    public boolean fromWidget = false;
    public int itemSpacing = 0;

    public final ActivityResultLauncher<IntentSenderRequest> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ResultCallback(4));

    public final BackPressHandler backPressedCallback = new BackPressHandler(this, 2);

    /**
     * Main-looper handler shared by every scheduling of updateRunnable, so removeCallbacks on it
     * cancels any earlier pending post.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final UpdateRunnable updateRunnable = new UpdateRunnable(this, 0);

    @Override
    public final void beginDrag(BaseViewHolder event) {
        itemTouchHelper.startDrag(event);
    }

    @Override
    public final void onItemClick(int actionId, int position) {
        // Maps the row action id through CollectionUtils2.ordinal; ordinal 1 and anything above 4 are
        // ignored.
        switch (CollectionUtils2.ordinal(actionId)) {
            case 0: {
                PlayerQueue.getInstance(this).playAt(position);
                break;
            }
            case 2: {
                // The position indexes adapter.items, the adapter's own copy of the queue, not the
                // manager's list.
                Song item = ((ArrayList<Song>) adapter.items).get(position);
                SongActionTask callback = new SongActionTask(this, item, position,6);
                SongMenu.show(this, false, item, 0, callback);
                break;
            }
            case 3: {
                // The pending update is cancelled before the row goes; the title is then rebuilt
                // from the new size, e.g. 10 rows at playing position 3 become "4/9".
                this.handler.removeCallbacks(this.updateRunnable);
                adapter.removeItem(position);
                updateTitle();
                break;
            }
            case 4:
                updateTitle();
        }
    }

    @Override
    public final void onServiceEvent(final int state) {
        // miniControl is null when onCreate took the restore branch, so callbacks then, or while
        // finishing or destroyed, are dropped.
        if (miniControl == null || isFinishing() || isDestroyed()) {
            return;
        }
        switch (state) {
            case 1:
                if (miniControl != null) {
                    this.handler.removeCallbacks(this.updateRunnable);
                    this.handler.postDelayed(this.updateRunnable, 200);
                    miniControl.updateUi();
                }
                break;
            // States 22 and 23 only reload the queue; state 4 also refreshes the mini control.
            case 22:
            case 23:
                this.refreshPlaylist();
                break;
            case 4: {
                this.refreshPlaylist();
                miniControl.updateUi();
            }
        }
    }

    public final void refreshPlaylist() {
        // adapter is null when no UI was built.
        if (this.adapter == null) return;
        final PlayerQueue playbackManager = PlayerQueue.getInstance(this);
        // The version is recorded before the copy, so onStart can tell if the queue changed
        // afterwards.
        this.playlistVersion = playbackManager.version;
        ArrayList<Song> queue = playbackManager.getQueue();
        // A new list is made, so later changes to the manager's queue do not reach the rows until
        // the next refresh.
        adapter.items = new ArrayList<>(queue);
        adapter.notifyDataSetChanged();
        if (firstLoad) {
            int position = playbackManager.getCurrentIndex();
            // Puts the playing song at the top of the list with zero offset.
            layoutManager.scrollToPositionWithOffset(position, 0);
            this.handler.removeCallbacks(this.updateRunnable);
            this.handler.postDelayed(this.updateRunnable, 500);
        }
        this.firstLoad = false;
        updateTitle();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            keepActivity = savedInstanceState.getBoolean("key_keep_activity", false);
        }

        // Restore path: no layout is inflated and every view field stays null.
        if (!(keepActivity) && PlayerQueue.getInstance(this).restartRequired) {
            new Handler(Looper.getMainLooper()).postDelayed(new UpdateRunnable(this, 1), 100);
        } else {
            // Set before the views are built so onSaveInstanceState records that this instance
            // owns a UI.
            keepActivity = true;
            setContentView(R.layout.a_playlist_play);

            final View button_mini = findViewById(R.id.button_mini);
            contentLayout = findViewById(R.id.content_layout);
            miniControl = findViewById(R.id.mini_control);
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            final FastScrollView fastScroll = findViewById(R.id.fast_scroll_view);
            final View buttonCreatePlaylist = findViewById(R.id.button_create_playlists);
            focusButton = findViewById(R.id.button_focus);
            shuffleButton = findViewById(R.id.button_shuffle);
            final View buttonRandom = findViewById(R.id.button_random);

            final Toolbar toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            final int accentColor = ThemeColors.accentColor(this);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                toolbar.setTitleTextColor(accentColor);
                Drawable homeIndicator = BackgroundCatalog.getDrawable(this, R.drawable.ic_back);
                if (homeIndicator != null) {
                    actionBar.setHomeAsUpIndicator(homeIndicator);
                }
            }

            final Intent intent = getIntent();
            if (intent != null) {
                this.fromWidget = intent.getBooleanExtra("key_widget", false);
            }

            final SettingsStore prefs = SettingsStore.get(this);
            final int currentBgColor = prefs.getBackgroundColor();
            int currentTheme = prefs.getInt("theme");
            // Background colour and theme come from saved preferences and are applied to the root
            // content view.
            applyBackground(contentLayout, currentBgColor, currentTheme);

            getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

            this.layoutManager = new LinearLayoutManager(this);
            this.adapter = new SongListAdapter(this, this);
            recyclerView.setLayoutManager(this.layoutManager);
            // The list size is assumed not to change the RecyclerView's own size.
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setAdapter(this.adapter);

            fastScroll.setRecyclerView(recyclerView);

            // The drag helper is bound to the same adapter the list shows, so moves act on
            // adapter.items.
            DragCallback drag = new DragCallback(1, this.adapter);
            itemTouchHelper = new ItemTouchHelper(drag);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new FastScrollListener(2, this));

            // Each button shares ClickListener and is told apart by its int id, 0 to 4.
            button_mini.setOnClickListener(new ClickListener(this, 0));

            focusButton.setColorFilter(ThemeColors.tintColor(this));
            focusButton.setBackground(MediaUtils.getColorFilteredDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.accentColor(this)));
            focusButton.setOnClickListener(new ClickListener(this, 1));

            buttonCreatePlaylist.setOnClickListener(new ClickListener(this, 2));

            buttonRandom.setOnClickListener(new ClickListener(this, 3));

            shuffleButton.setOnClickListener(new ClickListener(this, 4));

            miniControl.setShowPlaylist(false);

            // Read here so the insets listener, which receives this activity, can use it when
            // insets arrive.
            this.itemSpacing = getResources().getDimensionPixelSize(R.dimen.mg_10dp);
            ViewCompat.setOnApplyWindowInsetsListener(contentLayout, new InsetsListener(5, this));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, but the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("key_keep_activity", keepActivity);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (miniControl == null || isFinishing() || isDestroyed()) {
            return;
        }
        // The icon is re-read on each start because the shuffle flag may have changed while the
        // activity was stopped.
        final boolean shuffle = PlayerQueue.getInstance(this).shuffle;
        if (shuffleButton != null) {
            if (shuffle) {
                shuffleButton.setImageResource(R.drawable.ic_shuffle);
            } else {
                shuffleButton.setImageResource(R.drawable.ic_in_order);
            }
        }

        // Skips a full reload when the queue version is unchanged since the last refresh.
        if (playlistVersion != PlayerQueue.getInstance(this).version) {
            refreshPlaylist();

        }

        // Reverses the pause set in onStop before the control redraws.
        miniControl.isDetached = false;
        miniControl.updateUi();

        if (miniControl != null) {
            this.handler.removeCallbacks(this.updateRunnable);
            this.handler.postDelayed(this.updateRunnable, 200);
            miniControl.updateUi();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (miniControl != null) {
            // Pauses the mini control and drops its pending hide callback, clearing the handler so
            // the callback cannot run while stopped.
            miniControl.isDetached = true;
            if (miniControl.handler != null) {
                miniControl.handler.removeCallbacks(miniControl.runnableProgressUpdate);
                miniControl.handler = null;
            }
        }
    }

    public final void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int position = PlayerQueue.getInstance(this).getCurrentIndex();
            // Shows the 1-based playing position over the adapter's row count, e.g. position 0 of
            // 12 rows gives "1/12"; digits follow the default locale.
            actionBar.setTitle(String.format(Locale.getDefault(), "%d/%d", (position + 1), ((ArrayList<Song>) adapter.items).size()));
        }
    }
}
