/*
 * Horizontal album strip. initView inflates its layout into this vertical LinearLayout, finds the
 * RecyclerView and gives it a MediaListAdapter. The adapter's viewModel is the items list itself
 * and its listener is this view. Item clicks come back through onItemClick, which opens the
 * album's songs in ReviewSongsActivity; drag requests are ignored.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.data.Album;

import java.util.ArrayList;

import np.NPFog;

import unnamed.BaseViewHolder;
import unnamed.ItemEventListener;
import unnamed.MediaListAdapter;
import unnamed.ResultListener;

public class ItemAlbumView extends LinearLayout implements ItemEventListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Handed to the adapter by reference, so it holds what the list shows; entries are cast to
     * Album when clicked.
     */
    public final ArrayList items = new ArrayList<Album>();
    public MediaListAdapter adapter;
    public ResultListener resultListener;

    public ItemAlbumView(Context context) {
        super(context);
        initView(context);
    }

    public ItemAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context c) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children join this view and findViewById below can
        // reach the RecyclerView.
        LayoutInflater.from(c).inflate(R.layout.l_i_album, this, true);
        RecyclerView rv = findViewById(NPFog.d(2127343789));
        adapter = new MediaListAdapter(c, this);
        adapter.viewModel = items;
        rv.setAdapter(adapter);
        LinearLayoutManager lm = new LinearLayoutManager(c, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(lm);
    }

    @Override
    public final void beginDrag(BaseViewHolder viewHolder) {
    }

    @Override
    public final void onItemClick(int typeItem, final int id) {
        // Only type 1 items open a screen, and id is used as a position in items.
        if (typeItem == 1) {
            Album album = (Album) items.get(id);
            // The album's own id and name are passed on to the song screen.
            ReviewSongsActivity.launch(getContext(), 10L, album.id, album.name, null);
        }
    }

    public int getCount() {
        // Number of albums in the shared list.
        return items != null ? items.size() : 0;
    }

    public void setOnResult(ResultListener l) {
        this.resultListener = l;
    }
}
