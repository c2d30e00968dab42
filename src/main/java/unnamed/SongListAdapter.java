/*
 * List adapter that runs in one of two modes, fixed by which constructor is used. Mode 0 shows the
 * playback queue from a plain ArrayList of Song and binds QueueItemHolder rows. It mirrors moves
 * and removals into the shared PlayerQueue under its lock, and may post playback commands when the
 * current song or the whole queue is affected. Mode 1 shows a SongListState taken from a
 * ViewModelProvider, binds PlaylistViewHolder rows, and keeps a selection map keyed by keyOf whose
 * presence turns selection mode on. Methods that cast items to one mode's type, such as onItemMove
 * or the selection methods, throw ClassCastException when called in the other mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.data.SongOfList;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.view.ButtonOtherView;
import com.elrirel.musicplayer.view.ImageRadiusView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SongListAdapter extends RecyclerAdapter implements SectionTitleProvider {
    /**
     * Used for inflation, for theme colors and for looking up PlayerQueue and PlaybackQueue.
     */
    public final Context context;
    /**
     * Accent color, read once at construction, that marks the current song's row.
     */
    public final int highlightColor;
    /**
     * Handed to every created holder; onItemMove also calls it directly.
     */
    public final ItemEventListener listener;
    public final int normalColor;
    /**
     * An ArrayList of Song when viewType is 0 and a SongListState when it is 1. Every access casts
     * items to the type for the mode.
     */
    public Object items;
    /**
     * 0 for the queue constructor and 1 for the ViewModel constructor. Every switch treats any
     * value other than 0 as the song list.
     */
    public final int viewType;
    /**
     * The SongListState of viewType 1 (the same object as items), under the name the song
     * screens use; null in queue mode.
     */
    public SongListState state;
    /** A playlist shown in its own order (sort mode 0, not the recently added list 102). */
    public boolean defaultOrder;

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                return ((SongListState) this.items).songs.size();
        }
    }

    /**
     * Binds one row. Both modes show the title, duration and artist, mark the current song with
     * the accent color and a wave state, and fill the artwork from cache or from a background
     * load.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        boolean isCurrent;
        PlaylistViewHolder playlistViewHolder;
        int mode = this.viewType;
        int normal = this.normalColor;
        int highlight = this.highlightColor;
        Context context = this.context;
        switch (mode) {
            case 0:
                QueueItemHolder queueItemHolder = (QueueItemHolder) holder;
                Song song = (Song) ((ArrayList) this.items).get(i);
                long id = song.id;
                String title = song.title;
                TextView textView = queueItemHolder.titleView;
                ImageRadiusView imageRadiusView = queueItemHolder.artView;
                textView.setText(title);
                // The subtitle reads duration, a spaced dot, then artist.
                queueItemHolder.subtitleView.setText(MediaUtils.formatDuration(song.duration) + "  .  " + song.artist);
                PlayerQueue repository = PlayerQueue.getInstance(context);
                // Queue rows match by position, so if one song appears twice, only the row at the
                // current index is marked.
                if (i == repository.getCurrentIndex()) {
                    isCurrent = true;
                } else {
                    isCurrent = false;
                }
                queueItemHolder.waveView.setState(isCurrent, repository.playing);
                if (isCurrent) {
                    textView.setTextColor(highlight);
                    queueItemHolder.subtitleView.setTextColor(highlight);
                } else {
                    textView.setTextColor(normal);
                    queueItemHolder.subtitleView.setTextColor(normal);
                }
                imageRadiusView.setIdImage(id);
                // A cache hit is shown at once. A miss shows the ic_no_song placeholder and queues
                // an ArtworkLoadTask for this view and id on BackgroundExecutor.
                Bitmap bitmap = ImageCache.shared.get(id);
                if (bitmap != null) {
                    imageRadiusView.setImage(bitmap);
                } else {
                    imageRadiusView.setImage(R.drawable.ic_no_song);
                    BackgroundExecutor.execute(new ArtworkLoadTask(imageRadiusView, id));
                }
                // The drag handle gets a new TouchDownListener for this adapter and holder on
                // every bind.
                queueItemHolder.dragHandle.setOnTouchListener(new TouchDownListener(this, queueItemHolder, 0));
                break;
            default:
                PlaylistViewHolder songHolder = (PlaylistViewHolder) holder;
                TextView titleView = songHolder.titleView;
                ButtonOtherView buttonOtherView = songHolder.moreButton;
                SongListState songListState = (SongListState) this.items;
                Song song2 = (Song) songListState.songs.get(i);
                long songId = song2.id;
                // The first argument to setCheckedState follows selection mode; the second is
                // whether the row's keyOf key is in the selection map.
                if (isSelectionMode()) {
                    playlistViewHolder = songHolder;
                    buttonOtherView.setCheckedState(true, isSelectionMode() ? songListState.selected.containsKey(keyOf(song2)) : false);
                } else {
                    playlistViewHolder = songHolder;
                    buttonOtherView.setCheckedState(false, false);
                }
                // Title matches on query are highlighted through MediaUtils.highlightMatch.
                CharSequence highlightedTitle = MediaUtils.highlightMatch(context, song2.title, query);
                TextView subtitleView = playlistViewHolder.subtitleView;
                ImageRadiusView artView = playlistViewHolder.artView;
                titleView.setText(highlightedTitle);
                subtitleView.setText(MediaUtils.formatDuration(song2.duration) + "  .  " + song2.artist);
                PlayerQueue repository2 = PlayerQueue.getInstance(context);
                // Song-list rows match by id, so every row of the playing song is marked,
                // including repeats in a playlist.
                if (songId == repository2.getCurrentSong().id) {
                    isCurrent = true;
                } else {
                    isCurrent = false;
                }
                playlistViewHolder.waveView.setState(isCurrent, repository2.playing);
                // highlight is reused to hold the chosen color: the accent for the current song
                // and the normal color otherwise.
                if (!isCurrent) {
                    highlight = normal;
                }
                // Colors are written only when they differ from what the view already shows.
                if (highlight != titleView.getCurrentTextColor()) {
                    titleView.setTextColor(highlight);
                }
                if (highlight != subtitleView.getCurrentTextColor()) {
                    subtitleView.setTextColor(highlight);
                }
                artView.setIdImage(songId);
                Bitmap artwork = ImageCache.shared.get(songId);
                if (artwork != null) {
                    artView.setImage(artwork);
                } else {
                    artView.setImage(R.drawable.ic_no_song);
                    BackgroundExecutor.execute(new ArtworkLoadTask(artView, songId));
                }
                break;
        }
    }

    /**
     * Mode 0 inflates i_playlist_play into a QueueItemHolder; any other mode inflates i_song into
     * a PlaylistViewHolder. Both holders receive the shared listener.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int mode = this.viewType;
        ItemEventListener itemEventListener = this.listener;
        Context context = this.context;
        switch (mode) {
            case 0:
                QueueItemHolder queueItemHolder = new QueueItemHolder(LayoutInflater.from(context).inflate(R.layout.i_playlist_play, viewGroup, false));
                queueItemHolder.listener = itemEventListener;
                return queueItemHolder;
            default:
                View viewInflate = LayoutInflater.from(context).inflate(R.layout.i_song, viewGroup, false);
                PlaylistViewHolder playlistViewHolder = new PlaylistViewHolder(viewInflate);
                playlistViewHolder.listener = itemEventListener;
                return playlistViewHolder;
        }
    }

    /**
     * Queue mode only, since it casts items to ArrayList. Moves a row when both positions fall
     * inside the adapter list: the shared PlayerQueue is updated under its lock, then the
     * adapter's own list is swapped and the move is announced.
     */
    @Override
    public void onItemMove(int from, int to) {
        if (from >= 0 && from < ((ArrayList) this.items).size() && to >= 0 && to < ((ArrayList) this.items).size()) {
            PlayerQueue repository = PlayerQueue.getInstance(this.context);
            synchronized (repository.lock) {
                int last = repository.queue.size() - 1;
                // Bounds are checked again against the queue itself, which is a separate list.
                // When from equals to, the queue is left untouched.
                if (from >= 0 && from <= last && to >= 0 && to <= last && from != to) {
                    Song song = (Song) repository.queue.get(from);
                    Song song2 = (Song) repository.queue.get(to);
                    // The two songs also trade their position values, so each slot keeps the
                    // position value it had.
                    int order = song.position;
                    song.position = song2.position;
                    song2.position = order;
                    Collections.swap(repository.queue, from, to);
                    // currentIndex follows the moved row when that row was current. Otherwise it
                    // shifts by one when current lies between from and to.
                    int current = repository.currentIndex;
                    if (from == current) {
                        repository.currentIndex = to;
                    } else {
                        int index = current;
                        if (from < index && to >= index) {
                            repository.currentIndex = current - 1;
                        } else if (from > index && to <= index) {
                            repository.currentIndex = current + 1;
                        }
                    }
                    repository.notifyChanged();
                }
            }
            // The adapter list is swapped after the lock is released, even when the queue check
            // above skipped the queue.
            Collections.swap((ArrayList) this.items, from, to);
            notifyItemMoved(from, to);
            // The listener is then called with onItemClick(5, 0).
            this.listener.onItemClick(5, 0);
        }
    }

    /**
     * Returns the title at i, or null for an index outside the list; the mode picks which list is
     * read.
     */
    @Override
    public final String getSectionTitle(int i) {
        switch (this.viewType) {
            case 0:
                return i >= 0 && i < ((ArrayList) this.items).size() ? ((Song) ((ArrayList) this.items).get(i)).title : null;
            default:
                SongListState songListState = (SongListState) this.items;
                return i >= 0 && i < songListState.songs.size() ? ((Song) songListState.songs.get(i)).title : null;
        }
    }

    /**
     * Toggles one song in the selection. The map is created first if absent, which also turns
     * selection mode on; then the song's keyOf key is removed if present or added with the song.
     */
    public void toggleSelection(Song song) {
        SongListState songListState = (SongListState) this.items;
        if (songListState.selected == null) {
            songListState.selected = new LinkedHashMap();
        }
        // isSelectionMode is always true at this point, since the map was just ensured.
        boolean contains = isSelectionMode() ? songListState.selected.containsKey(keyOf(song)) : false;
        AbstractMap map = songListState.selected;
        if (contains) {
            map.remove(keyOf(song));
        } else {
            map.put(keyOf(song), song);
        }
    }

    /**
     * Queue mode starts with an empty ArrayList and leaves state null.
     */
    public SongListAdapter(Context context, ItemEventListener itemEventListener) {
        this.viewType = 0;
        this.context = context;
        this.listener = itemEventListener;
        this.items = new ArrayList();
        this.normalColor = ThemeColors.textColor(context);
        this.highlightColor = ThemeColors.accentColor(context);
    }

    /**
     * ViewModelProvider returns the same SongListState for the same owner. Adapters built for one
     * owner therefore share songs and selection, and both survive configuration changes.
     */
    public SongListAdapter(BaseActivity baseActivity, ViewModelStoreOwner storeowner, ItemEventListener itemEventListener) {
        this.viewType = 1;
        this.context = baseActivity;
        this.items = new ViewModelProvider(storeowner).get(SongListState.class);
        this.state = (SongListState) this.items;
        this.listener = itemEventListener;
        this.normalColor = ThemeColors.textColor(baseActivity);
        this.highlightColor = ThemeColors.accentColor(baseActivity);
    }

    /**
     * Removes row i; out-of-range positions are ignored.
     */
    public final void removeItem(int i) {
        switch (this.viewType) {
            case 0:
                if (i >= 0 && i < ((ArrayList) this.items).size()) {
                    PlayerQueue repository = PlayerQueue.getInstance(this.context);
                    removal:
                    {
                        boolean emptied;
                        boolean restart;
                        boolean stopped;
                        synchronized (repository.lock) {
                            // Checked again against the queue under the lock. If the check fails,
                            // the labeled block is left and only the adapter list loses the row.
                            if (i < 0 || i >= repository.queue.size()) {
                                break removal;
                            }
                            repository.queue.remove(i);
                            repository.notifyChanged();
                            // Three outcomes decide the follow-up work done after the lock: the
                            // queue emptied, the current song was removed, or another row was
                            // removed.
                            if (repository.queue.isEmpty()) {
                                emptied = true;
                                restart = false;
                                stopped = true;
                            } else if (i == repository.currentIndex) {
                                // Removing the current row keeps currentIndex, which now points at
                                // the following song, and wraps to 0 when the removed row was
                                // last. In a queue of 3 with current 2, removing row 2 leaves size
                                // 2 and current 0.
                                if (repository.currentIndex >= repository.queue.size()) {
                                    repository.currentIndex = 0;
                                }
                                repository.startPosition = 0L;
                                emptied = false;
                                // If PlaybackService is running, a PlaybackSeekCommand with
                                // position 0 is posted below; otherwise the stopped path runs.
                                restart = PlaybackService.isRunning;
                                stopped = !restart;
                            } else {
                                if (i < repository.currentIndex) {
                                    // Removing a row before the current one shifts the current
                                    // song down by one index.
                                    repository.currentIndex--;
                                }
                                emptied = false;
                                restart = false;
                                stopped = false;
                            }
                        }
                        // save and any posted commands run outside the lock, after every
                        // successful queue removal.
                        repository.save();
                        if (emptied) {
                            PlaybackQueue playbackQueue = PlaybackQueue.get(repository.context);
                            // This PlaybackCommand is posted only while PlaybackService is
                            // running.
                            if (PlaybackService.isRunning) {
                                playbackQueue.post(new PlaybackCommand(playbackQueue, 1));
                            }
                        }
                        if (restart) {
                            PlaybackQueue playbackQueue = PlaybackQueue.get(repository.context);
                            playbackQueue.post(new PlaybackSeekCommand(playbackQueue, 0L, 1));
                        }
                        if (stopped) {
                            // AppEvents.send(1) fires when the queue emptied, or when the current
                            // row was removed while no service is running.
                            AppEvents.send(1);
                        }
                    }
                    ((ArrayList) this.items).remove(i);
                    notifyItemRemoved(i);
                }
                break;
            default:
                SongListState songListState = (SongListState) this.items;
                // Song-list mode changes only the SongListState list; the queue and the selection
                // map are left as they are.
                if (i >= 0 && i < songListState.songs.size()) {
                    songListState.songs.remove(i);
                    notifyItemRemoved(i);
                }
                break;
        }
    }

    /**
     * Selection mode is on exactly while selected is non-null. The cast makes this valid only in
     * song-list mode.
     */
    public boolean isSelectionMode() {
        return ((SongListState) this.items).selected != null;
    }

    /**
     * Adds every song, keyed by keyOf, to the selection map, creating the map if absent.
     * LinkedHashMap keeps first-insertion order, and re-adding an existing key just replaces its
     * song.
     */
    public void selectAll() {
        SongListState songListState = (SongListState) this.items;
        if (songListState.selected == null) {
            songListState.selected = new LinkedHashMap();
        }
        Iterator it = songListState.songs.iterator();
        while (it.hasNext()) {
            Song song = (Song) it.next();
            // Two SongOfList rows of one song with listIds 7 and 8 give two entries, while two
            // plain Song rows with the same id collapse into one.
            songListState.selected.put(keyOf(song), song);
        }
    }

    /**
     * The selection key of a row: the song id, or for a playlist's row its entry id (listId), so
     * a song that is twice in a playlist is selected per entry.
     */
    public static Long keyOf(Song song) {
        return song instanceof SongOfList ? ((SongOfList) song).listId : song.id;
    }
}
