package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Playlist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The add-to-playlist dialog. It is opened with the items to add (songs, albums, artists,
 * folders, genres or playlists, alone, in a list or as a selection map). TaskRunnable3 kind 28
 * reads the playlists into playlists and TaskRunner3 kind 2 shows them through PlaylistAdapter; a
 * tapped playlist gets the items through TaskRunnable3 kind 3, and the create button opens
 * PlaylistDialog with them.
 */
public final class AdapterHolder extends Dialog implements ItemEventListener, View.OnClickListener {
    public final List songs;
    public ArrayList playlists = new ArrayList();
    public RecyclerView recyclerView;

    public AdapterHolder(Context context, List songs) {
        super(context, R.style.Theme_Dialog);
        this.songs = songs;
    }

    public static List itemsOf(Object selection) {
        ArrayList items = new ArrayList();
        if (selection instanceof Map) {
            items.addAll(((Map) selection).values());
        } else if (selection instanceof Collection) {
            items.addAll((Collection) selection);
        } else if (selection != null) {
            items.add(selection);
        }
        return items;
    }

    public static void addToPlaylist(Context context, Object selection) {
        List items = itemsOf(selection);
        if (!items.isEmpty()) {
            new AdapterHolder(context, items).show();
        }
    }

    public static void handle(Context context, Object item) {
        addToPlaylist(context, item);
    }

    public static void handleSelected(Context context, Object selection) {
        addToPlaylist(context, selection);
    }

    public static void handleSelection(Context context, Object selection) {
        addToPlaylist(context, selection);
    }

    public static void share(Context context, Object selection) {
        addToPlaylist(context, selection);
    }

    public static void shareItems(Context context, Object selection) {
        addToPlaylist(context, selection);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_add_playlist);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.button_create_playlists).setOnClickListener(this);
        MediaUtils.limitDialogWidth(this);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunnable3(28, this));
        executor.shutdown();
    }

    /**
     * The create button.
     */
    @Override
    public final void onClick(View v) {
        new PlaylistDialog(getContext(), songs).show();
        cancel();
    }

    /**
     * A tapped playlist row: the items are added to it in the background.
     */
    @Override
    public final void onItemClick(int action, int position) {
        if (position < 0 || position >= playlists.size()) {
            return;
        }
        Playlist playlist = (Playlist) playlists.get(position);
        AlbumArtLoader loader = new AlbumArtLoader(getContext());
        loader.lastPrefetchId = playlist.id;
        loader.executorScope = playlist.name;
        loader.executor = songs;
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new TaskRunnable3(3, loader));
        executor.shutdown();
        cancel();
    }

    @Override
    public final void beginDrag(BaseViewHolder holder) {
    }
}
