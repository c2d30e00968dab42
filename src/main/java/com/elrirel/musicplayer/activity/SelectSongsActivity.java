/*
 * Lets the user pick songs from a list and shows how many are selected out of the total. onCreate
 * restores the title and id, styles the toolbar and theme, hooks up a checkbox and the save button
 * to listeners built with this activity, and gives the adapter's SongListState a new
 * LinkedHashMap keyed by song id. It starts ExecutorTask 27 in the background when there are no
 * songs yet; otherwise it shows the count at once. Taps toggle songs and redo the count, and
 * onAction(1) redraws the list.
 */
package com.elrirel.musicplayer.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ButtonText;
import com.elrirel.musicplayer.view.CheckBoxView;
import com.elrirel.musicplayer.view.FastScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.appcompat.app.ActionBar;
import unnamed.ActionListener;
import unnamed.BackgroundCatalog;
import unnamed.MediaUtils;
import unnamed.BaseActivity;
import unnamed.CheckChangeListener;
import unnamed.ExecutorTask;
import unnamed.CollectionUtils2;
import unnamed.ItemEvent;
import unnamed.SettingsStore;
import unnamed.SaveClickListener;
import unnamed.SongListState;
import unnamed.SongListAdapter;
import unnamed.ThemeColors;

public class SelectSongsActivity extends BaseActivity implements ActionListener {
    public static final int DEFAULT_MODE = 0;

    public String title;
    public long itemId;

    public TextView countText;

    public SongListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_select_songs);

        // Saved state wins over the intent, and a missing id extra reads as 0.
        if (savedInstanceState != null) {
            this.itemId = savedInstanceState.getLong("key_id");
            this.title = savedInstanceState.getString("key_title");
        } else {
            this.itemId = getIntent().getLongExtra("key_id", 0);
            this.title = getIntent().getStringExtra("key_title");
        }

        // Text colour from ThemeColors, applied to the toolbar title after the title is set.
        final int titleColor = ThemeColors.getTextColor(this);

        this.countText = (TextView) findViewById(R.id.text_number_song);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
            toolbar.setTitleTextColor(titleColor);
            Drawable navIcon = BackgroundCatalog.getDrawable(this, R.drawable.ic_back);
            if (navIcon != null) {
                actionBar.setHomeAsUpIndicator(navIcon);
            }
        }

        SettingsStore prefs = SettingsStore.getInstance(this);
        int accent = prefs.getAccentColor();
        int mode = prefs.getInt("theme");
        applyTheme(findViewById(R.id.content_layout), accent, mode);

        CheckBoxView checkBoxView = findViewById(R.id.check_box);
        CheckChangeListener checkListener = new CheckChangeListener(21, this);
        checkBoxView.setOnCheckedChangeListener(checkListener);

        ButtonText saveButton = (ButtonText) findViewById(R.id.button_save);
        saveButton.setOnClickListener(new SaveClickListener(16, this));

        adapter = new SongListAdapter(this, this, this);
        // When the adapter is not in selection mode, a new LinkedHashMap becomes the selection.
        // Song ids are its keys, and the map keeps insertion order.
        if (!adapter.isSelectionMode()) {
            ArrayList<Song> songs = new ArrayList<>();
            SongListState state = adapter.state;
            state.selected = new LinkedHashMap<>();
            for (Song song : songs) {
                state.selected.put(song.id, song);
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        FastScrollView fastScrollView = (FastScrollView) findViewById(R.id.fast_scroll_view);
        fastScrollView.setRecyclerView(recyclerView);

        // An empty list starts ExecutorTask 27 on a short-lived pool and returns at once; a filled
        // list only needs the count shown.
        if (adapter.state.songs.isEmpty()) {
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(new ExecutorTask(27, this));
            executorService.shutdown();
        } else {
            updateCount();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("key_title", title);
        outState.putLong("key_id", itemId);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onItemEvent(final ItemEvent event) {

    }

    @Override
    public final void onItemClick(final int id, final int index) {
        // The song is read before the mode check, so index must be valid in the shown list even
        // for modes that are then ignored.
        Song song = adapter.state.songs.get(index);

        int mode = CollectionUtils2.ordinal(id);
        // Modes 0 and 1 both toggle; any other mode leaves the selection unchanged. Only the
        // tapped row is redrawn, and the count is updated afterwards.
        if (mode != 0 && mode != 1) {
            return;
        }
        adapter.toggleSelection(song);
        adapter.notifyItemChanged(index);
        updateCount();
    }

    /**
     * The app's events reach onAction (1 playback status redraws the rows).
     */
    @Override
    public final void onServiceEvent(int event) {
        onAction(event);
    }

    @Override
    public final void onAction(final int id) {
        // Only action 1 is handled, by redrawing the list; the adapter null check matters if an
        // action arrives before onCreate built it.
        if (id == 1) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    public final void updateCount() {
        // Reads the selected map's size only in selection mode, else 0. Example: 3 selected of 20
        // shows "3/" followed by the formatted count for 20, with %d using the default locale's
        // digits.
        int selectedCount = adapter.isSelectionMode() ? adapter.state.selected.size() : 0;
        String summary = String.format(Locale.getDefault(), "%d", selectedCount)
                + "/" + MediaUtils.formatTrackCount(this, adapter.state.songs.size());
        countText.setText(summary);
    }
}
