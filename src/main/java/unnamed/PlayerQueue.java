/*
 * The play queue and playback state of the whole app, one per process. The screens read it (the
 * current song, the play state and position, shuffle, repeat, A-B range, speed, sleep timer) and
 * change the queue under its lock; PlaybackService keeps its player's three-item window in step
 * with the current index and hands its player here (attachPlayer) on every state change. The
 * queue is saved to my_playlist_play.db (table playlist, in play order, each song's position being
 * its place in the unshuffled order) and the rest of the state to the preferences, and both are
 * read back when the process first asks for the instance.
 *
 * The screens also know this class as PlaybackQueue's state side under the names SongRepository,
 * PlaybackManager, PlayerState, AppSettings and PlaybackController; those callers point here.
 * PlaybackQueue (and CommandQueue) is a different thing: the media controller connection through
 * which commands reach the service.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.Player;

import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlayerQueue {
    public static PlayerQueue instance;
    /**
     * Lists the library loaders keep per item class (Song, Artist, Folder, Genre...), so a list
     * shown again appears at once; getCached returns null until one is put.
     */
    public static final HashMap<Class, ArrayList> cache = new HashMap<>();
    /**
     * Returned while the queue is empty, so callers can read a title or an id without a check.
     */
    public static final Song EMPTY_SONG = new Song(0L, 0L, "", "");

    public final Context context;
    public final Object lock = new Object();
    public final ArrayList<Song> queue = new ArrayList<>();
    public final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
    /**
     * Run on the main thread after every notifyChanged; PlaybackService adds one that brings its
     * player's window in line with the queue.
     */
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    public int currentIndex;
    /**
     * Where the current song starts (ms) the next time the service loads it.
     */
    public long startPosition;
    public boolean playing;
    public int playbackState;
    public long lastPosition;
    public long lastUpdateTime;
    public float playbackSpeed = 1.0F;
    public boolean shuffle;
    /**
     * 0 repeats the whole queue, 1 stops at its end, 2 repeats the current song.
     */
    public int repeatMode;
    public boolean abMode;
    public long abStart = -1L;
    public long abEnd = -1L;
    public long abSongId = -1L;
    /**
     * Incremented on every change of the queue, so screens can tell whether to reload it.
     */
    public long version;
    public boolean connected;
    public boolean enabled = true;
    public boolean released;
    public boolean needsSave;
    public boolean needsSync;
    public boolean needsNotify;
    public boolean timeCheckRequired;
    public long sleepTimerEnd;
    public long permissionTime;
    public boolean equalizerEnabled;
    public boolean keepPlayingOnExit;
    public boolean restartRequired;
    public boolean smallWidgetEnabled;
    public boolean largeWidgetEnabled;
    public boolean progressWidgetEnabled;
    public boolean showAds = true;
    public long lastScanTime;
    public long lastUpdated;
    public long lastPlaylistUpdate;
    public long songsUpdatedAt;
    public long libraryUpdatedAt;
    public long revision;
    public long lastNotifiedSongId = -1L;

    public PlayerQueue(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        load();
    }

    public static PlayerQueue getInstance(Context context) {
        synchronized (PlayerQueue.class) {
            if (instance == null) {
                instance = new PlayerQueue(context);
            }
            return instance;
        }
    }

    /**
     * Plays the songs from index: they become the queue.
     */
    public static void playSongs(Context context, ArrayList songs, int index) {
        getInstance(context).addSongs(index, songs);
    }

    public static ArrayList getCached(Class itemClass) {
        synchronized (cache) {
            return cache.get(itemClass);
        }
    }

    public final SharedPreferences prefs() {
        return SettingsStore.getInstance(context).prefs;
    }

    /**
     * Reads the saved queue and state back; a saved index outside the queue starts it at 0.
     */
    public final void load() {
        SharedPreferences prefs = prefs();
        ArrayList songs;
        SongListDatabase2 db = SongListDatabase2.getPlaylistDatabase(context);
        try {
            songs = db.getSongs(null);
        } catch (Exception e) {
            Logger2.logError(e);
            songs = new ArrayList();
        } finally {
            db.close();
        }
        synchronized (lock) {
            queue.clear();
            queue.addAll(songs);
            currentIndex = prefs.getInt("queue_index", 0);
            if (currentIndex < 0 || currentIndex >= queue.size()) {
                currentIndex = 0;
            }
            startPosition = prefs.getLong("queue_position", 0L);
            lastPosition = startPosition;
            shuffle = prefs.getBoolean("shuffle", false);
            repeatMode = prefs.getInt("repeat", 0);
            playbackSpeed = prefs.getFloat("playback_speed", 1.0F);
            abMode = prefs.getBoolean("ab_mode", false);
            abStart = prefs.getLong("ab_start", -1L);
            abEnd = prefs.getLong("ab_end", -1L);
            abSongId = prefs.getLong("ab_song_id", -1L);
            // The equalizer switch is stored by the equalizer screen under enable_equalizer.
            equalizerEnabled = prefs.getBoolean("enable_equalizer", false);
            // The widget providers store these when the first widget of a kind is added or the last removed.
            smallWidgetEnabled = prefs.getBoolean("widget_small", false);
            largeWidgetEnabled = prefs.getBoolean("widget_large", false);
            progressWidgetEnabled = prefs.getBoolean("widget_progress", false);
        }
    }

    /**
     * Replaces the queue with the given songs in their order; each song's position becomes its
     * place in that order.
     */
    public final void setSongs(ArrayList songs) {
        synchronized (lock) {
            queue.clear();
            for (int i = 0; i < songs.size(); i++) {
                Song song = ((Song) songs.get(i)).copy();
                song.position = i;
                queue.add(song);
            }
            if (currentIndex >= queue.size()) {
                currentIndex = 0;
            }
        }
    }

    public final Song getCurrentSong() {
        synchronized (lock) {
            if (currentIndex >= 0 && currentIndex < queue.size()) {
                return queue.get(currentIndex);
            }
            return queue.isEmpty() ? EMPTY_SONG : queue.get(0);
        }
    }

    /**
     * The song after the current one, wrapping to the first.
     */
    public final Song getNextSong() {
        synchronized (lock) {
            if (queue.isEmpty()) {
                return EMPTY_SONG;
            }
            int next = currentIndex + 1;
            return queue.get(next >= queue.size() || next < 0 ? 0 : next);
        }
    }

    /**
     * The song before the current one, wrapping to the last.
     */
    public final Song getPreviousSong() {
        synchronized (lock) {
            if (queue.isEmpty()) {
                return EMPTY_SONG;
            }
            int previous = currentIndex - 1;
            return queue.get(previous < 0 || previous >= queue.size() ? queue.size() - 1 : previous);
        }
    }

    public final int getCurrentIndex() {
        synchronized (lock) {
            return currentIndex;
        }
    }

    public final int getSize() {
        synchronized (lock) {
            return queue.size();
        }
    }

    public final ArrayList<Song> getQueue() {
        synchronized (lock) {
            return new ArrayList<>(queue);
        }
    }

    /**
     * The position (ms) of the current song: the last one the player reported, moved on by the
     * time since at the playback speed while playing, and kept within the song.
     */
    public final long getCurrentPosition() {
        long position = lastPosition;
        if (playing && lastUpdateTime > 0L) {
            position += (long) ((System.currentTimeMillis() - lastUpdateTime) * playbackSpeed);
        }
        long duration = getCurrentSong().duration;
        if (duration > 0L && position > duration) {
            position = duration;
        }
        return Math.max(0L, position);
    }

    public final long getDuration() {
        return getCurrentSong().duration;
    }

    public final int getPlaybackState() {
        return playbackState;
    }

    /**
     * Shuffle on moves the current song to the front and puts the rest in random order; shuffle
     * off puts the queue back in the order of the songs' positions. The current song stays
     * current either way.
     */
    public final void setShuffle(boolean on) {
        synchronized (lock) {
            shuffle = on;
            if (!queue.isEmpty()) {
                Song current = getCurrentSong();
                if (on) {
                    queue.remove(current);
                    Collections.shuffle(queue, new Random());
                    queue.add(0, current);
                    currentIndex = 0;
                } else {
                    Collections.sort(queue, (a, b) -> Integer.compare(a.position, b.position));
                    currentIndex = Math.max(0, queue.indexOf(current));
                }
            }
        }
        save();
        notifyChanged();
    }

    /**
     * Makes the song at index current and has the service play it from its start.
     */
    public final void playAt(int index) {
        synchronized (lock) {
            if (index < 0 || index >= queue.size()) {
                return;
            }
            currentIndex = index;
            startPosition = 0L;
            lastPosition = 0L;
        }
        save();
        PlaybackQueue playbackQueue = PlaybackQueue.getInstance(context);
        playbackQueue.post(new PlaybackSeekCommand(playbackQueue, 0L, 1));
        notifyChanged();
    }

    /**
     * Plays the queue from a random song.
     */
    public final void playRandom() {
        int size = getSize();
        if (size > 0) {
            playAt(new Random().nextInt(size));
        }
    }

    /**
     * Replaces the queue with the songs and plays them from index.
     */
    public final void addSongs(int index, ArrayList songs) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        synchronized (lock) {
            setSongs(songs);
            currentIndex = index >= 0 && index < queue.size() ? index : 0;
        }
        playAt(getCurrentIndex());
    }

    /**
     * Writes the state to the preferences at once and the queue to its database on the save
     * thread.
     */
    public final void save() {
        synchronized (lock) {
            needsSave = true;
        }
        saveState();
        if (!saveExecutor.isShutdown()) {
            saveExecutor.execute(new PlaylistSaver(this, 2));
        }
    }

    /**
     * Writes the current index, the position and the modes to the preferences (the service does
     * this through PlaylistSaver when playback pauses or stops, and every five minutes).
     */
    public final void saveState() {
        SharedPreferences.Editor editor = prefs().edit();
        synchronized (lock) {
            editor.putInt("queue_index", currentIndex)
                    .putLong("queue_position", playing ? getCurrentPosition() : lastPosition)
                    .putBoolean("shuffle", shuffle)
                    .putInt("repeat", repeatMode)
                    .putFloat("playback_speed", playbackSpeed)
                    .putBoolean("ab_mode", abMode)
                    .putLong("ab_start", abStart)
                    .putLong("ab_end", abEnd)
                    .putLong("ab_song_id", abSongId);
        }
        editor.apply();
    }

    /**
     * Writes the queue to my_playlist_play.db when a save is due.
     */
    public final void writeQueue() {
        ArrayList<Song> songs;
        synchronized (lock) {
            if (!needsSave) {
                return;
            }
            needsSave = false;
            songs = new ArrayList<>(queue);
        }
        SongListDatabase2 db = SongListDatabase2.getPlaylistDatabase(context);
        try {
            db.replacePlaylistSongs(songs);
        } finally {
            db.close();
        }
    }

    /**
     * Marks the queue as changed and tells the listeners on the main thread.
     */
    public final void notifyChanged() {
        synchronized (lock) {
            version++;
            needsSync = true;
            needsNotify = true;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable listener : new ArrayList<>(listeners)) {
            handler.post(listener);
        }
    }

    /**
     * Takes the player's state (play state, position, speed). Returns true when the playing flag,
     * the player state or the current song changed since the last time, so the caller refreshes
     * the notification and widgets.
     */
    public final boolean attachPlayer(Player player) {
        if (player == null) {
            return false;
        }
        boolean wasPlaying = playing;
        int oldState = playbackState;
        playing = player.getPlayWhenReady();
        playbackState = player.getPlaybackState();
        lastPosition = Math.max(0L, player.getCurrentPosition());
        lastUpdateTime = System.currentTimeMillis();
        playbackSpeed = player.getPlaybackParameters().speed;
        startPosition = lastPosition;
        connected = playing;
        long songId = getCurrentSong().id;
        boolean changed = wasPlaying != playing || oldState != playbackState || songId != lastNotifiedSongId;
        if (changed) {
            lastNotifiedSongId = songId;
            needsNotify = true;
        }
        return changed;
    }

    /**
     * Takes the library's new titles and artists into the queued songs and drops the songs that
     * are no longer in it, keeping the current song current where it stays.
     */
    public final void updateSongs(HashMap<Long, Song> songs, HashMap<Long, Song> modifiedSongs) {
        boolean changed = false;
        synchronized (lock) {
            Song current = getCurrentSong();
            for (int i = queue.size() - 1; i >= 0; i--) {
                Song song = queue.get(i);
                Song found = songs.get(song.id);
                if (found == null) {
                    queue.remove(i);
                    if (i < currentIndex) {
                        currentIndex--;
                    }
                    changed = true;
                } else if (modifiedSongs.containsKey(song.id)) {
                    song.title = found.title;
                    song.artist = found.artist;
                    song.duration = found.duration;
                    changed = true;
                }
            }
            int index = queue.indexOf(current);
            currentIndex = index >= 0 ? index : (currentIndex >= queue.size() || currentIndex < 0 ? 0 : currentIndex);
        }
        if (changed) {
            save();
            notifyChanged();
        }
    }

    /** Starts the ads SDK; AdsInitializer keeps that to once, and to users without PRO whose consent allows ads. */
    public final void initializeAds() {
        AdsInitializer.initialize(context);
    }

    /** The app-open ad over the splash screen; without a loaded ad the callback's splash opens HomeActivity. */
    public final void showAd(Activity activity, AdCallback callback) {
        AppOpenAdManager.getInstance(activity).showAdIfAvailable(activity, callback);
    }
}
