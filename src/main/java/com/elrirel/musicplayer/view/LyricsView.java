/*
 * Shows a song's lyrics as either a time-synced list (RecyclerView) or a plain scrolling text, and
 * keeps the visible position matched to playback. Lyrics come from the lyrics table, from a
 * matching title/artist/duration row, or from the audio file's tag, and are loaded on a
 * single-thread executor. The text is parsed off the UI thread into sorted timed lines, and the
 * result is posted back to the view. The same executor and database lock also handle edits from a
 * dialog, lyrics picked from a file, and lyrics copied to the clipboard after a web search. Touch
 * events pause auto-scroll, and for plain text they record a manual offset that later scrolls
 * keep.
 */
package com.elrirel.musicplayer.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import unnamed.TaskRunner3;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LineComparator;
import unnamed.LyricLine;
import unnamed.LyricsAdapter;
import unnamed.LyricsEditDialog;
import unnamed.LyricsRunnable;
import unnamed.LyricsUpdate;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ParsedLyrics;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PlayerQueue;
import unnamed.SettingsStore;
import unnamed.ResultCallback;
import androidx.activity.result.ActivityResultRegistryOwner;
import unnamed.SaveLyricsTask;
import unnamed.TextJoiner;
import unnamed.Logger2;
import unnamed.MediaSongRepository;
import unnamed.PlaylistDatabase2;
import unnamed.ThemeColors;
import unnamed.ClickHandler;
import unnamed.TouchHandler;

/**
 * A custom view that displays song lyrics.
 * Shows a lyrics search button when no lyrics are available.
 * Allows loading lyrics from a file or searching for them online.
 */
public class LyricsView extends ConstraintLayout {
    // Limits to avoid memory pressure from oversized lyrics
    private static final int MAX_READ_SIZE = 50 * 1024;
    /**
     * Upper bound on lyric characters; isTextTooLong treats anything longer as no lyrics, so every
     * load and save path turns it into "" or rejects it.
     */
    private static final int MAX_TEXT_LENGTH = 30000;
    private static final int TEXT_ROLE = 0;
    private static final int CONTAINER_META = 9;

    public Song pickerSong;
    /**
     * Snapshot of the song that an edit or clipboard paste belongs to; saveEditedLyrics only
     * writes when its id equals the id passed back.
     */
    public Song searchSong;
    /**
     * Song currently shown; background loads compare its id with their snapshot so results for a
     * song that has since changed are dropped.
     */
    public Song song;
    public TextView noLyricsText;
    public ButtonText selectFileButton;
    public ButtonText searchOnlineButton;
    public NestedScrollView lyricsScrollView;
    public RecyclerView lrcRecyclerView;
    public ImageButton autoScrollButton;
    public ImageButton lyricsActionButton;
    public ImageButton lyricsOtherButton;
    public LinearLayoutManager layoutManager;
    public LyricsAdapter lyricsAdapter;
    /**
     * Parsed timed lines, expected in ascending timeMs order because findLineIndex binary-searches
     * them; empty when nothing is loaded.
     */
    public List<LyricLine> lyricLines = Collections.emptyList();
    /**
     * Index into lyricLines of the line at playbackPosition, or -1 when playback is before the
     * first line or lyrics are absent.
     */
    public int currentLineIndex = -1;
    public TextView lyricsTextView;
    public int lyricsPaddingLeft;
    public int lyricsPaddingTop;
    public int lyricsPaddingRight;
    public int lyricsPaddingBottom;
    /**
     * Playback position on the same time scale as LyricLine.timeMs and Song.duration, used both
     * for line lookup and for plain-text progress.
     */
    public long playbackPosition;
    public boolean autoScrollEnabled;
    public boolean keepScreenOnEnabled;
    /**
     * Set by touch down/move so startAutoScroll does nothing while the user is dragging.
     */
    public boolean userTouching;
    public String defaultText = "";
    /**
     * Selects the RecyclerView path (true) or the plain NestedScrollView path (false) in
     * scrollToCurrentLine and handleTouch.
     */
    public boolean isSynced;
    /**
     * True once lyrics are shown for the song (set by LyricsUpdate), so position updates move the
     * current line.
     */
    public boolean lyricsReady;

    public ActivityResultLauncher<String[]> filePickerLauncher;
    public ExecutorService executor;
    /**
     * Clipboard content captured just before the web search opens, so text that was already there
     * is never applied as lyrics.
     */
    public String clipboardBeforeSearch;
    /**
     * Last clipboard text that was applied, so the same text is not applied twice.
     */
    public String lastPastedText;
    public boolean waitingForClipboard;
    /**
     * Distance in pixels the user left the plain text away from the computed position; added back
     * on each plain-text scroll.
     */
    public int manualScrollOffset = 0;
    public final Runnable clipboardCheckRunnable = new LyricsRunnable(this, 1);

    /**
     * Matches [m:ss], [m:ss.f], [m:ss.ff] or [m:ss.fff] (also ':' as the fraction separator);
     * groups are minutes, seconds and the optional fraction.
     */
    public static final Pattern TIMESTAMP_PATTERN = Pattern.compile("\\[(\\d+):(\\d{2})(?:[.:](\\d{1,3}))?]");
    /**
     * Word-level <m:ss.xx> stamps inside a line; they are removed from the shown text and never
     * produce their own lines.
     */
    public static final Pattern WORD_TIMESTAMP_PATTERN = Pattern.compile("<\\d+:\\d{2}(?:[.:]\\d{1,3})?>");
    /**
     * A whole-line [offset:N] tag with signed milliseconds, matched case-insensitively, which
     * shifts every timestamp on the lines after it.
     */
    public static final Pattern OFFSET_PATTERN = Pattern.compile("\\[offset:([+-]?\\d+)]", Pattern.CASE_INSENSITIVE);
    public final Runnable autoScrollRunnable = new LyricsRunnable(this, 2);
    public ImageButton editLyricsButton;

    /**
     * Constructor for creating LyricsView programmatically.
     *
     * @param context The Context the view is running in.
     */
    public LyricsView(@NonNull Context context) {
        // init runs after super so findViewById and inflate operate on the fully constructed
        // layout.
        super(context);
        init(context);
    }

    /**
     * Constructor for inflating the view from XML.
     *
     * @param context The Context the view is running in.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public LyricsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Null counts as not too long, so callers pass null through and parse later turns it into an
     * empty line list.
     */
    public static boolean isTextTooLong(@Nullable String text) {
        return text != null && text.length() > MAX_TEXT_LENGTH;
    }

    /**
     * Reads the document behind a content Uri as UTF-8 in 8 KB chunks; a null stream gives "". It
     * throws IllegalArgumentException before the buffer passes MAX_READ_SIZE bytes, so a file
     * larger than that limit fails part-way through instead of being read in full.
     */
    public final String readLyricsFile(@NonNull Uri uri) throws IOException {
        try (var inputStream = getContext().getContentResolver().openInputStream(uri)) {
            if (inputStream == null) return "";
            
            var buffer = new byte[8192];
            var output = new ByteArrayOutputStream();
            int bytesRead;
            
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // The check runs before write, so the buffer never holds more than MAX_READ_SIZE
                // bytes; for example, 49 KB already held plus a full 8 KB chunk fails.
                if (output.size() + bytesRead > MAX_READ_SIZE) {
                    throw new IllegalArgumentException("Lyrics file is too large");
                }
                output.write(buffer, 0, bytesRead);
            }
            
            return output.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Inflates the layout, wires the adapter, the listeners and the saved auto-scroll preference,
     * and registers the file picker. Both constructors call it once, before any lyrics are set.
     */
    public final void init(@NonNull Context context) {
        // Inflate the layout that contains both "no lyrics" and "with lyrics" views
        inflate(context, R.layout.l_lyrics_view, this);

        // Get references to UI elements
        noLyricsText = findViewById(R.id.text_no_lyrics);
        selectFileButton = findViewById(R.id.button_text_select_file);
        searchOnlineButton = findViewById(R.id.button_text_search_online);
        lyricsTextView = findViewById(R.id.text_view_lyrics);
        // Records the text view's padding as it was inflated, in the four padding fields.
        lyricsPaddingLeft = lyricsTextView.getPaddingLeft();
        lyricsPaddingTop = lyricsTextView.getPaddingTop();
        lyricsPaddingRight = lyricsTextView.getPaddingRight();
        lyricsPaddingBottom = lyricsTextView.getPaddingBottom();
        lyricsScrollView = findViewById(R.id.lyric_nested_scroll_view);
        lrcRecyclerView = findViewById(R.id.recycler_view_lrc);
        // Vertical list manager; scrollToCurrentLine relies on its scrollToPositionWithOffset to
        // place the current line.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        lyricsAdapter = new LyricsAdapter(context);
        lrcRecyclerView.setLayoutManager(layoutManager);
        lrcRecyclerView.setAdapter(lyricsAdapter);
        autoScrollButton = findViewById(R.id.button_auto_scroll_lyrics);
        editLyricsButton = findViewById(R.id.button_edit_lyrics);
        // Auto-scroll defaults to on when the preference has never been saved; toggleAutoScroll
        // writes the same key.
        autoScrollEnabled = SettingsStore.getInstance(context).prefs
                .getBoolean("auto_scroll_lyrics", true);
        updateButtonColors();
        // The auto-scroll and edit buttons may be absent from the layout, so they are null-checked
        // here and everywhere else.
        if (autoScrollButton != null) {
            autoScrollButton.setOnClickListener(new ClickHandler(this, 4));
        }
        if (editLyricsButton != null) {
            editLyricsButton.setOnClickListener(new ClickHandler(this, 5));
        }
        // Both scrolling containers send their touches through TouchHandler, so handleTouch can
        // pause auto-scroll.
        lyricsScrollView.setOnTouchListener(new TouchHandler(this, 0));
        lrcRecyclerView.setOnTouchListener(new TouchHandler(this, 1));

        // Set up the file picker launcher
        if (context instanceof ActivityResultRegistryOwner owner
                && context instanceof LifecycleOwner lifecycleOwner) {
            // Registered only when the context owns both a result registry and a lifecycle;
            // otherwise filePickerLauncher stays null. The identity hash makes the key unique to
            // each view instance, so two LyricsViews do not share a registration.
            // The registry releases it when that lifecycle is destroyed, so a detach keeps it.
            filePickerLauncher = owner.getActivityResultRegistry()
                    .register("lyrics_file_picker_" + System.identityHashCode(this),
                            lifecycleOwner,
                            new ActivityResultContracts.OpenDocument(),
                            new ResultCallback(this, 2));
        }

        // Set up click listeners
        selectFileButton.setOnClickListener(new ClickHandler(this, 0));
        searchOnlineButton.setOnClickListener(new ClickHandler(this, 1));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops pending callbacks and shuts down the executor; shutdown lets tasks already queued
        // finish. The fetch and save methods create a new executor if the view is used again.
        super.onDetachedFromWindow();
        removeCallbacks(clipboardCheckRunnable);
        removeCallbacks(autoScrollRunnable);
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        // Prevent keeping the screen on when lyrics are not showing
        setKeepScreenOn(false);
        waitingForClipboard = false;
        removeCallbacks(clipboardCheckRunnable);
    }

    /**
     * Loads lyrics for the current song in the background.
     */
    public final void fetchLyricsAsync() {
        // Copies the song so the background task works on a snapshot even if song is replaced
        // meanwhile.
        if (song == null) return;
        var songToLoad = song.copy();

        // A shut-down executor cannot take tasks, so a new single-thread one is made; tasks run
        // one at a time in the order they were submitted.
        if (executor == null || executor.isTerminated() || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new TaskRunner3(22, this, songToLoad));
    }

    /**
     * Loads lyrics for the given song from the database or the audio file's tag.
     */
    public final void loadLyrics(@NonNull Song songToLoad) {
        // Runs the lookup chain: row for this song id, then a row with the same trimmed title and
        // artist within ±100 of the duration, then the file's LYRICS tag. Only the last step runs
        // outside PlaylistDatabase2.lyricsLock.
        var db = PlaylistDatabase2.getLyricsHelper(getContext());
        String lyrics = "";

        synchronized (PlaylistDatabase2.lyricsLock) {
            var sqlite = db.getWritableDatabase();
            // Try loading lyrics from database...
            try (var cursor = sqlite.query("lyrics", null, "id_song =?",
                    new String[]{String.valueOf(songToLoad.id)}, null, null, null)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        lyrics = cursor.getString(cursor.getColumnIndex("lyrics"));
                    }
                }
            }

            // Example: duration 180000 searches 179900 to 180100, both ends included by SQL
            // BETWEEN. A hit is saved under this song's id, so the next load finds it with the
            // first query.
            if (lyrics.isEmpty()) {
                // try loading lyrics saved for a song with the same title, artist and a similar duration
                long duration = songToLoad.duration;
                long tolerance = 100L;

                long minDuration = duration - tolerance;
                long maxDuration = duration + tolerance;
                String title = songToLoad.title == null ? "" : songToLoad.title.trim();
                String artist = songToLoad.artist == null ? "" : songToLoad.artist.trim();

                try (var cursor = sqlite.query("lyrics", null,
                        "title =? AND artist =? AND duration BETWEEN ? AND ?",
                        new String[]{title, artist,
                                String.valueOf(minDuration), String.valueOf(maxDuration)}, null, null, null)) {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            lyrics = cursor.getString(cursor.getColumnIndex("lyrics"));
                            PlaylistDatabase2.saveLyrics(sqlite, songToLoad, lyrics);
                        }
                    }
                }
            }
        }
        db.close();

        // If no lyrics in database, try reading them from the audio file's tag
        if (TextUtils.isEmpty(lyrics)) {
            // From here on, null means no tag lyrics; it stays null if the file is skipped, has no
            // tag, or reading throws.
            lyrics = null;
            try {
                var path = new MediaSongRepository(getContext()).getSongPath(songToLoad.id);
                var file = new File(path);
                // Skips tag reading only when the file is at least 20971520 bytes and also at
                // least half of the heap still free to grow. Example: max 256 MB with 100 MB used
                // leaves 156 MB, so half is 78 MB; a 30 MB file is read, a 100 MB file is skipped.
                boolean tooLargeForStream = file.length() >= 20971520L
                        && file.length() >= (Runtime.getRuntime().maxMemory()
                        - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) / 2;
                // skip large files that may not fit into the free memory
                if (!tooLargeForStream) {
                    Tag tag = AudioFileIO.read(file).getTag();
                    if (tag != null) {
                        lyrics = tag.getFirst(FieldKey.LYRICS);
                    }
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }

        if (isTextTooLong(lyrics)) {
            lyrics = "";
        }

        // Update UI with the loaded lyrics
        if (song != null && song.id == songToLoad.id) {
            setLyrics(lyrics);
        }
    }

    public final void updateKeepScreenOn() {
        // The screen stays on only while auto-scroll is on, keep-screen-on is enabled and the view
        // is visible; any one false turns it off.
        boolean enabled = autoScrollEnabled
                && keepScreenOnEnabled
                && getVisibility() == View.VISIBLE;
        setKeepScreenOn(enabled);
    }

    /**
     * Parses on the calling thread and then posts the text and the parsed lines together, so the
     * UI thread receives both in one update.
     */
    private void setLyrics(@Nullable String lyrics) {
        if (isTextTooLong(lyrics)) {
            lyrics = "";
        }
        // Prepare all parsing and matching work in the background
        final String finalLyrics = lyrics;
        ParsedLyrics parsed = parse(finalLyrics);

        post(new LyricsUpdate(11, this, finalLyrics, parsed));
    }

    /**
     * Turns LRC text into timed lines: each line's timestamps produce one entry each, lines
     * without a timestamp are dropped, and the list is sorted with LineComparator. Null or empty
     * input gives an empty list.
     */
    private static ParsedLyrics parse(@Nullable String lyrics) {
        if (TextUtils.isEmpty(lyrics)) {
            return new ParsedLyrics(26, Collections.emptyList());
        }

        var parsed = new ArrayList<LyricLine>();
        int offsetMillis = 0;
        // Splits on LF or CRLF; a lone CR stays inside the line.
        for (String line : lyrics.split("\\r?\\n")) {
            var offsetMatcher = OFFSET_PATTERN.matcher(line.trim());
            // The offset is matched against the trimmed line and affects only the lines after it;
            // a later tag replaces it, not adds to it.
            if (offsetMatcher.matches()) {
                try {
                    offsetMillis = Integer.parseInt(offsetMatcher.group(1));
                } catch (NumberFormatException ignored) {
                    // Keep the previous valid offset when an [offset:] tag is malformed.
                }
                continue;
            }

            var timestampMatcher = TIMESTAMP_PATTERN.matcher(line);
            var timestamps = new ArrayList<Long>();
            while (timestampMatcher.find()) {
                // Parse timestamps
                long minutes = Long.parseLong(timestampMatcher.group(1));
                long seconds = Long.parseLong(timestampMatcher.group(2));
                var fraction = timestampMatcher.group(3);
                long millis = 0;
                if (!TextUtils.isEmpty(fraction)) {
                    millis = Long.parseLong(fraction);
                    // The fraction is scaled by its digit count: "4" → 400, "45" → 450, "456" →
                    // 456. Example: [01:23.4] gives 60000 + 23000 + 400 = 83400, and with
                    // [offset:-500] gives 82900.
                    if (fraction.length() == 1) {
                        millis *= 100;
                    } else if (fraction.length() == 2) {
                        millis *= 10;
                    }
                }
                // Clamped at 0 so a negative offset cannot produce a time before the start.
                timestamps.add(Math.max(0L, minutes * 60_000L + seconds * 1000L + millis + offsetMillis));
            }

            if (!timestamps.isEmpty()) {
                // Removes the line-level stamps and then the word-level stamps. A line with only
                // timestamps becomes " ", so it still takes a row and a time slot.
                String text = WORD_TIMESTAMP_PATTERN.matcher(timestampMatcher.replaceAll("")).replaceAll("").trim();
                if (TextUtils.isEmpty(text)) {
                    text = " ";
                }
                // "[00:10.00][00:50.00]Chorus" adds two entries with the same text; the sort later
                // puts each one in time order.
                for (long timeMs : timestamps) {
                    parsed.add(new LyricLine(timeMs, text));
                }
            }
        }

        Collections.sort(parsed, new LineComparator(15));
        return new ParsedLyrics(26, parsed);
    }

    /**
     * Stores the dialog's result: empty text deletes the song's row, other text replaces it.
     * Nothing happens unless searchSong still has songId.
     */
    public final void saveEditedLyrics(long songId, @Nullable String lyrics) {
        var db = PlaylistDatabase2.getLyricsHelper(getContext());

        var saveSong = searchSong;
        if (saveSong == null || saveSong.id != songId) {
            db.close();
            return;
        }
        if (TextUtils.isEmpty(lyrics)) {
            synchronized (PlaylistDatabase2.lyricsLock) {
                var sqlite = db.getWritableDatabase();
                sqlite.delete("lyrics", "id_song =?", new String[]{String.valueOf(saveSong.id)});
            }
        } else {
            synchronized (PlaylistDatabase2.lyricsLock) {
                var sqlite = db.getWritableDatabase();
                PlaylistDatabase2.saveLyrics(sqlite, saveSong, lyrics);
            }
        }
        db.close();
        // The UI refreshes only if the edited song is still the one shown.
        if (song != null && song.id == songId) {
            setLyrics(lyrics);
        }
    }

    /**
     * Reads a picked file; a read failure, empty content or too-long text posts a LyricsRunnable
     * with TEXT_ROLE and stores nothing. Valid text is saved under saveSong and then shown if that
     * song is current.
     */
    public final void loadLyricsFromFile(@NonNull final Uri fileUri, @Nullable final Song saveSong) {
        final String fileLyrics;
        try {
            fileLyrics = readLyricsFile(fileUri);
        } catch (final Exception e) {
            post(new LyricsRunnable(this, TEXT_ROLE));
            return;
        }

        if (TextUtils.isEmpty(fileLyrics)) {
            post(new LyricsRunnable(this, TEXT_ROLE));
            return;
        }

        if (isTextTooLong(fileLyrics)) {
            post(new LyricsRunnable(this, TEXT_ROLE));
            return;
        }

        try {
            var db = PlaylistDatabase2.getLyricsHelper(getContext());
            synchronized (PlaylistDatabase2.lyricsLock) {
                PlaylistDatabase2.saveLyrics(db.getWritableDatabase(), saveSong, fileLyrics);
            }
            db.close();
            if (song != null && song.id == saveSong.id) {
                setLyrics(fileLyrics);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * Rejects too-long text right away on the calling thread; otherwise SaveLyricsTask runs on the
     * shared single-thread executor, after any pending fetch.
     */
    public final void saveLyrics(long songKey, @NonNull String lyrics) {
        if (isTextTooLong(lyrics)) {
            post(new LyricsRunnable(this, TEXT_ROLE));
            return;
        }

        if (executor == null || executor.isTerminated() || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new SaveLyricsTask(this, songKey, lyrics));
    }

    /**
     * Binary search for the last line whose timeMs is at most timeMs. Example: times [0, 5000,
     * 9000] and 6000 → mid 1 matches (result 1, low 2), mid 2 is too late (high 1), returns 1. A
     * time before 0 returns -1.
     */
    public final int findLineIndex(long timeMs) {
        if (lyricLines.isEmpty()) {
            return -1;
        }

        int low = 0;
        int high = lyricLines.size() - 1;
        int result = -1;

        while (low <= high) {
            int mid = (low + high) / 2;
            long lineTime = lyricLines.get(mid).timeMs;
            if (lineTime <= timeMs) {
                result = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        return result;
    }

    /**
     * Posts a scroll step only when all conditions hold; song.duration > 0 keeps the plain-text
     * progress division away from a zero duration.
     */
    public final void startAutoScroll() {
        if (song != null
                && autoScrollEnabled
                && !userTouching
                && song.duration > 0
                && getVisibility() == VISIBLE) {
            post(new LyricsRunnable(this, 3));
        }
    }

    public final void scrollToCurrentLine() {
        if (!isAttachedToWindow() || song == null) {
            return;
        }

        // Synced mode places the current line's top at half the list height; an out-of-range
        // index, including -1, leaves the list where it is.
        if (isSynced) {
            if (currentLineIndex < 0 || currentLineIndex >= lyricLines.size()) {
                return;
            }

            int offset = Math.max(0, (int) (lrcRecyclerView.getHeight() * 0.5f));
            layoutManager.scrollToPositionWithOffset(currentLineIndex, offset);
        } else {
            int scrollViewHeight = lyricsScrollView.getHeight();
            int contentHeight = lyricsTextView.getHeight();
            int bottom = lyricsTextView.getBottom();
            int paddingBottom = lyricsScrollView.getPaddingBottom();
            // Greatest possible scroll: the text's bottom plus the scroller's bottom padding,
            // minus the visible height; 0 means the text fits.
            int maxScroll = Math.max(0, bottom + paddingBottom - scrollViewHeight);
            if (maxScroll == 0) {
                lyricsScrollView.smoothScrollBy(0 - lyricsScrollView.getScrollX(), 0 - lyricsScrollView.getScrollY());
                return;
            }

            int basePosition = computeScrollOffset(maxScroll, scrollViewHeight, contentHeight);
            // The user's manual offset is scaled down near the end of the song and the sum is
            // clamped to [0, maxScroll].
            int targetScroll = Math.max(0, Math.min(maxScroll,
                    basePosition + (int) (manualScrollOffset * getPlainLyricsOffsetScale())));

            lyricsScrollView.smoothScrollBy(
                    0 - lyricsScrollView.getScrollX(),
                    targetScroll - lyricsScrollView.getScrollY());
        }
    }

    /**
     * Maps playback progress (0 to 1) to a point in the text layout and centres it in the
     * scroller. Example: text top 0, top padding 20, layout height 2000, progress 0.5 → 1020; with
     * a height of 800 → 1020 − 400 = 620, then clamped to [0, maxScroll]. The caller must make
     * sure song is not null.
     */
    public final int computeScrollOffset(int maxScroll, int scrollViewHeight, int contentHeight) {
        float progress = Math.max(0f, Math.min(1f, playbackPosition / (float) song.duration));
        int basePosition;
        var layout = lyricsTextView.getLayout();
        if (layout != null) {
            int lyricsTop = lyricsTextView.getTop();
            int lyricsTopPadding = lyricsTextView.getTotalPaddingTop();
            basePosition = lyricsTop + lyricsTopPadding + (int) (layout.getHeight() * progress);
        } else {
            basePosition = (int) (contentHeight * progress);
        }

        return (int) Math.max(0, Math.min(maxScroll, basePosition - scrollViewHeight * 0.5f));
    }

    public final void handleTouch(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            userTouching = true;
            removeCallbacks(autoScrollRunnable);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(autoScrollRunnable);
            if (isSynced) {
                // Synced lists resume auto-scroll 3000 ms after release; userTouching is not
                // cleared on this path.
                postDelayed(autoScrollRunnable, 3000);
            } else {
                // Records where the user left the text relative to the computed position, so later
                // scrolls keep that offset. Example: scrollY 900 and computed 620 give 280.
                manualScrollOffset = lyricsScrollView.getScrollY()
                        - computeScrollOffset(getPlainLyricsScrollRange(),
                                lyricsScrollView.getHeight(), lyricsTextView.getHeight());
                userTouching = false;
                startAutoScroll();
            }
        }
    }

    private int getPlainLyricsScrollRange() {
        return Math.max(0, lyricsTextView.getBottom()
                + lyricsScrollView.getPaddingBottom()
                - lyricsScrollView.getHeight());
    }

    /**
     * Returns 1 up to 80% progress and then falls linearly to 0 at the end. Example: 0.9 → 0.1 /
     * 0.2 = 0.5, so a 280 px offset counts as 140 px.
     */
    private float getPlainLyricsOffsetScale() {
        if (song == null || song.duration <= 0) {
            return 1f;
        }
        float progress = Math.max(0f, Math.min(1f, playbackPosition / (float) song.duration));
        if (progress <= 0.8f) {
            return 1f;
        }
        return Math.max(0f, (1f - progress) / (1f - 0.8f));
    }

    public void setHeaderButtonsVisibility(int visibility) {
        if (autoScrollButton != null) {
            autoScrollButton.setVisibility(visibility);
        }
        if (editLyricsButton != null) {
            editLyricsButton.setVisibility(visibility);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Each time the view becomes visible it fetches the lyrics again; hiding it cancels any
        // pending clipboard wait.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            fetchLyricsAsync();
        } else {
            waitingForClipboard = false;
            removeCallbacks(clipboardCheckRunnable);
        }
        updateKeepScreenOn();
    }

    public final void toggleAutoScroll() {
        // Clears userTouching so the new state takes effect right away, even while a touch was
        // pending.
        autoScrollEnabled = !autoScrollEnabled;
        userTouching = false;
        removeCallbacks(autoScrollRunnable);
        SettingsStore.getInstance(getContext()).putBoolean("auto_scroll_lyrics", autoScrollEnabled);
        if (isSynced) {
            if (autoScrollEnabled) {
                // In synced mode, turning the setting on looks up the line at the current position
                // again; turning it off passes -1 to the adapter.
                currentLineIndex = findLineIndex(playbackPosition);
                lyricsAdapter.setCurrentLine(currentLineIndex);
            } else {
                lyricsAdapter.setCurrentLine(-1);
            }
        }

        updateButtonColors();
        updateKeepScreenOn();
        startAutoScroll();
    }

    public final void updateButtonColors() {
        if (autoScrollEnabled) {
            if (autoScrollButton != null) autoScrollButton.setColorFilter(ThemeColors.getActiveColor(getContext()));
            if (lyricsActionButton != null) lyricsActionButton.setColorFilter(ThemeColors.getActiveColor(getContext()));
        } else {
            if (autoScrollButton != null) autoScrollButton.setColorFilter(ThemeColors.getInactiveColor(getContext()));
            if (lyricsActionButton != null) lyricsActionButton.setColorFilter(ThemeColors.getInactiveColor(getContext()));
        }
    }

    /**
     * Opens a dialog to edit the current song's lyrics.
     */
    public final void showEditDialog() {
        if (song == null) return;
        
        // Snapshots the song so saveEditedLyrics can check the dialog's id against it; the dialog
        // opens with defaultText.
        searchSong = song.copy();
        final var currentLyrics = defaultText;
        new LyricsEditDialog(getContext(), song.id, currentLyrics, new ResultCallback(this, 1)).show();
    }

    /**
     * Opens a web search for the current song's lyrics.
     */
    public final void searchLyricsOnline() {
        try {
            // The clipboard is captured and the wait flag set before the browser opens, so
            // checkClipboardForLyrics can tell new text from old.
            clipboardBeforeSearch = getClipboardText();
            waitingForClipboard = true;
            var query = URLEncoder.encode(getSongSearchQuery(), StandardCharsets.UTF_8.name());
            var searchUrl = Uri.parse("https://www.google.com/search?q=" + query);
            var intent = new Intent(Intent.ACTION_VIEW, searchUrl);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // If encoding or starting the activity fails, the wait is cancelled and the exception
            // text is shown in a short toast.
            waitingForClipboard = false;
            Logger2.logError(e);
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    private String getSongSearchQuery() {
        var queue = PlayerQueue.getInstance(getContext());
        // The query is the current song's title, a space, the artist, then " Lyrics", taken from
        // PlayerQueue rather than from song.
        return TextJoiner.concat(new StringBuilder().append(queue.getCurrentSong().title).append(" "),
                queue.getCurrentSong().artist,
                " Lyrics");
    }

    /**
     * Returns "" when there is no clipboard service, no clip, no items or no text; non-text items
     * go through coerceToText.
     */
    private String getClipboardText() {
        var clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }

        var clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() <= 0) {
            return "";
        }

        var item = clip.getItemAt(0);
        if (item == null) {
            return "";
        }

        var text = item.coerceToText(getContext());
        return text == null ? "" : text.toString();
    }

    /**
     * A single check: every path that gets past the flag clears waitingForClipboard, so at most
     * one paste is taken per search.
     */
    public final void checkClipboardForLyrics() {
        if (!waitingForClipboard) {
            return;
        }

        var clipboardText = getClipboardText();
        // Never apply text that was already present before opening browser.
        if (TextUtils.isEmpty(clipboardText)
                || TextUtils.equals(clipboardText, clipboardBeforeSearch)
                || TextUtils.equals(clipboardText, lastPastedText)) {
            waitingForClipboard = false;
            return;
        }

        lastPastedText = clipboardText;
        final var saveSong = song;
        if (saveSong != null) {
            searchSong = saveSong.copy();
            // Posts the new text with a snapshot of the current song; if no song is shown, the
            // text is only remembered in lastPastedText.
            post(new LyricsUpdate(CONTAINER_META, this, searchSong, clipboardText));
        }
        waitingForClipboard = false;
    }

}
