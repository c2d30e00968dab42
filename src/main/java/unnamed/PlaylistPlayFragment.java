/*
 * The play queue as a sheet over the current screen: what the mini player's queue button opens
 * when "mode_playlist" is set (the queue screen PlayListPlayActivity otherwise). It lists the
 * queued songs with the playing one's place in the title; a tap plays a song. Its buttons go
 * through ClickActionListener: 0 saves the queue as a playlist, 1 switches shuffle, 2 plays a
 * random song, 3 opens the queue screen and closes the sheet.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Locale;

public final class PlaylistPlayFragment extends BottomSheetDialogFragment implements ItemEventListener {
    public SongListAdapter adapter;
    public ImageView shuffleButton;
    public TextView titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_playlist_play, container, false);
        titleText = view.findViewById(R.id.text_title);
        titleText.setTextColor(ThemeColors.accentColor(inflater.getContext()));
        shuffleButton = view.findViewById(R.id.button_shuffle);
        view.findViewById(R.id.button_create_playlists).setOnClickListener(new ClickActionListener(this, 0));
        shuffleButton.setOnClickListener(new ClickActionListener(this, 1));
        view.findViewById(R.id.button_random).setOnClickListener(new ClickActionListener(this, 2));
        view.findViewById(R.id.button_open).setOnClickListener(new ClickActionListener(this, 3));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new SongListAdapter(inflater.getContext(), this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    /** The queue as it stands now, its shuffle mode and the playing song's place. */
    public final void refresh() {
        if (adapter == null) return;
        PlayerQueue queue = PlayerQueue.getInstance(requireContext());
        adapter.items = new ArrayList<>(queue.getQueue());
        adapter.notifyDataSetChanged();
        shuffleButton.setImageResource(queue.shuffle ? R.drawable.ic_shuffle : R.drawable.ic_in_order);
        titleText.setText(String.format(Locale.getDefault(), "%d/%d", queue.getCurrentIndex() + 1,
                ((ArrayList<Song>) adapter.items).size()));
    }

    @Override
    public final void onItemClick(int action, int position) {
        // A row tap (ClickAction ordinal 0) plays that song; the other row actions belong to the
        // queue screen.
        if (CollectionUtils2.ordinal(action) == 0) {
            PlayerQueue.getInstance(requireContext()).playAt(position);
            refresh();
        }
    }

    @Override
    public final void beginDrag(BaseViewHolder holder) {
    }
}
