/*
 * A page of the oval player's pager: the lyrics of one queued song as text, read from the lyrics
 * table (com.elrirel.lyrics.db) off the main thread, with the timestamps of synced lyrics left
 * out. refresh reads them again, so lyrics edited in LyricActivity show on return.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.LyricsView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A page built in code: a centred TextView inside a ScrollView. onViewCreated and refresh both
 * start one read on a fresh background thread. readLyrics fetches the song's row from the lyrics
 * table, strips the timestamps and trims the text, and the result is posted back to the TextView.
 * currentSong comes from the base class.
 */
public class LyricsFragment extends PageFragment {
    public TextView lyricsText;

    /**
     * The song is kept in the fragment's arguments under "key_song", so it comes back when the
     * system re-creates the fragment.
     */
    public static LyricsFragment newInstance(Song song) {
        LyricsFragment fragment = new LyricsFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_song", song);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        lyricsText = new TextView(inflater.getContext());
        lyricsText.setGravity(Gravity.CENTER);
        lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lyricsText.setTextColor(ThemeColors.getTextColor(inflater.getContext()));
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        lyricsText.setPadding(padding, padding, padding, padding);
        scroll.addView(lyricsText);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void refresh() {
        // Returns before the view exists or when there is no song; onViewCreated calls it again
        // once the text view is made.
        if (lyricsText == null || currentSong == null) return;
        // The view and the id are captured now, so the background read uses the song shown when
        // the refresh began.
        TextView target = lyricsText;
        long songId = currentSong.id;
        // Each call gets its own executor. shutdown right after execute lets the thread finish
        // this one read and then end, so two quick refreshes can both run, and the last one to
        // post sets the text.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            String lyrics = readLyrics(target, songId);
            // An empty result, which includes no row and a null column, shows the lyrics_none
            // string.
            target.post(() -> target.setText(lyrics.isEmpty() ? target.getContext().getString(R.string.lyrics_none) : lyrics));
        });
        executor.shutdown();
    }

    public static String readLyrics(View view, long songId) {
        String lyrics = "";
        PlaylistDatabase2 db = PlaylistDatabase2.getLyricsHelper(view.getContext());
        // Queries run under the shared lyrics lock, so they do not overlap other users of the same
        // helper.
        synchronized (PlaylistDatabase2.lyricsLock) {
            SQLiteDatabase sqlite = db.getReadableDatabase();
            try (Cursor cursor = sqlite.query("lyrics", null, "id_song =?", new String[]{String.valueOf(songId)},
                    null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the first row matching the song id is read.
                    lyrics = cursor.getString(cursor.getColumnIndex("lyrics"));
                }
            }
        }
        db.close();
        if (lyrics == null) return "";
        // Timestamps matched by the pattern are removed, and trim drops the whitespace left at
        // both ends.
        return LyricsView.TIMESTAMP_PATTERN.matcher(lyrics).replaceAll("").trim();
    }
}
