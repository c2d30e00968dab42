package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the play queue from the items a menu or a selection hands it (songs, albums, artists,
 * folders, genres or playlists). Each command runs a PlaylistOperation on a worker thread, which
 * first turns the items into songs (beginTask): 0 play next, 1 shuffle, 2 play from the first song,
 * 3 add to the queue, 4 play from position, 5 hide. Built with a playlist id and kind 2 it is the
 * Runnable that refreshes that playlist's stored song count after its list was edited.
 */
public final class PlaylistTask implements Runnable {
    public Object context;
    public final ArrayList items = new ArrayList();
    public Object songs;
    public int position;
    public boolean busy;
    public boolean fromPosition;

    public final long playlistId;
    public final int kind;
    public final MediaLibraryScanner scanner;

    public PlaylistTask(Context context) {
        this.context = context;
        this.playlistId = 0L;
        this.kind = 0;
        this.scanner = null;
    }

    public PlaylistTask(long playlistId, int kind, MediaLibraryScanner scanner) {
        this.playlistId = playlistId;
        this.kind = kind;
        this.scanner = scanner;
        this.context = scanner.context;
    }

    public void setItem(Object item) {
        items.add(item);
    }

    public void addItem(Object item) {
        items.add(item);
    }

    /**
     * Takes the values of a selection map (keyed by id, in selection order) or a plain collection.
     */
    public void setItems(Object selection) {
        if (selection instanceof Map) {
            items.addAll(((Map) selection).values());
        } else if (selection != null) {
            items.addAll((Collection) selection);
        }
    }

    public void setSongs(Object selection) {
        setItems(selection);
    }

    public void setSelection(Object selection) {
        setItems(selection);
    }

    public void setSongIds(Object selection) {
        setItems(selection);
    }

    /**
     * Resolves the items into the songs the operation works on; called on the worker thread.
     */
    public void beginTask() {
        List resolved = new MediaSongRepository((Context) context).toSongs(new ArrayList(items));
        ArrayList copies = new ArrayList();
        for (Object song : resolved) {
            copies.add(((com.elrirel.musicplayer.data.Song) song).copy());
        }
        songs = copies;
    }

    public void setBusy(boolean busy, boolean fromPosition) {
        this.busy = busy;
        this.fromPosition = fromPosition;
    }

    public void execute(int operation) {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(new PlaylistOperation(this, operation));
        executor.shutdown();
    }

    public void playNext() {
        execute(0);
    }

    public void shuffle() {
        execute(1);
    }

    public void shufflePlay() {
        execute(1);
    }

    public void play() {
        execute(2);
    }

    public void playAll() {
        execute(2);
    }

    public void addToQueue() {
        execute(3);
    }

    public void enqueue() {
        execute(3);
    }

    public void addToPlaylist() {
        AdapterHolder.addToPlaylist((Context) context, new ArrayList(items));
    }

    /**
     * Kind 2: stores the song count of the edited playlist.
     */
    @Override
    public void run() {
        Context context = (Context) this.context;
        SongListDatabase2 listDb = SongListDatabase2.getListSongsDatabase(context);
        listDb.ensureTableExists(playlistId);
        int count = listDb.getCount();
        listDb.close();
        PlaylistDatabase2 playlistDb = PlaylistDatabase2.getPlaylistHelper(context);
        playlistDb.updatePlaylistCount(count, playlistId);
        playlistDb.close();
    }
}
