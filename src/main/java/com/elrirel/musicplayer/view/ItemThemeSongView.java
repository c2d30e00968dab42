/*
 * Builds a fixed preview of a song list. Colors come from the theme at construction and can be
 * replaced through the setters. bindItems clears the layout, makes sure at least eight songs exist
 * and inflates one 60 dp row for each of the first eight. The row at index 1 is shown as playing
 * and in the accent color, the rest in the text color. Artwork comes from ImageCache when present;
 * otherwise a placeholder is shown and an ArtworkLoadTask fills the image in the background.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

import unnamed.ArtworkLoadTask;
import unnamed.ImageCache;
import unnamed.MediaUtils;
import unnamed.ThemeColors;
import unnamed.ThemeSongListener;

public class ItemThemeSongView extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Raw list of Song objects; fillSampleSongs creates it if it is still null.
     */
    public ArrayList songs;
    public boolean flag;
    /**
     * Read when bindItems runs, so a color set later shows only after the next bindItems call.
     */
    public int textColor, accentColor;
    public boolean showItems = false;
    public ThemeSongListener listener;

    public ItemThemeSongView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        accentColor = ThemeColors.getAccentColor(context);
        textColor = ThemeColors.getTextColor(context);
    }

    public ItemThemeSongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        accentColor = ThemeColors.getAccentColor(context);
        textColor = ThemeColors.getTextColor(context);
    }

    public final void fillSampleSongs() {
        if (songs == null) songs = new ArrayList<Song>();
        // Appends all eight samples when fewer than eight exist: with three songs already present,
        // the list grows to eleven and the rows use the first eight.
        if (songs.size() < 8) {
            songs.add(new Song(0, 160303, "Music player", "Sample Band"));
            songs.add(new Song(0, 100303, "Hello Guitar", "My Guitar"));
            songs.add(new Song(0, 109303, "Nature music", "Artist"));
            songs.add(new Song(0, 567303, "Remix Nonstop", "Sample Band"));
            songs.add(new Song(0, 102030, "Hip Hop", "Remix"));
            songs.add(new Song(0, 180303, "Pop & Dance", "Sample Band"));
            songs.add(new Song(0, 106903, "Remix & Dance", "Remix"));
            songs.add(new Song(0, 105903, "Remix", "Sample Band"));
        }
    }

    public final void bindItems() {
        // Clearing first lets bindItems run again without stacking duplicate rows.
        removeAllViews();
        fillSampleSongs();
        // Exactly eight rows are built; fillSampleSongs above guarantees that indices 0 to 7
        // exist.
        for (int i = 0; i < 8; i++) {
            Song s = (Song) songs.get(i);
            View v = LayoutInflater.from(getContext()).inflate(R.layout.i_theme_song, this, false);
            WaveMusicView mus = v.findViewById(NPFog.d(2127344078));
            // Only the second row is marked as playing.
            mus.setState(i == 1, i == 1);
            ImageRadiusView imgSong = v.findViewById(NPFog.d(2127344525));
            ImageButton imgPlay = v.findViewById(NPFog.d(2127344227));
            imgPlay.setColorFilter(textColor);
            TextView tvTitle = v.findViewById(NPFog.d(2127343626));
            TextView tvExtra = v.findViewById(NPFog.d(2127343636));
            // 60 dp converted to pixels, for example 120 px at a density of 2.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            long id = s.id;
            // The id is recorded on the target before a load for that id starts.
            imgSong.setIdImage(id);
            Bitmap bm = ImageCache.instance.getById(id);
            if (bm != null) imgSong.setImage(bm);
            else {
                imgSong.setImage(R.drawable.ic_no_song);
                // A one-shot executor runs the load; shutdown lets the task finish and then
                // releases the thread.
                ExecutorService exec = Executors.newCachedThreadPool();
                ArtworkLoadTask imageLoader = new ArtworkLoadTask(imgSong, id);
                exec.execute(imageLoader);
                exec.shutdown();
            }
            tvTitle.setText(s.title);
            // The second line shows the formatted duration, a separator, then the artist.
            tvExtra.setText(MediaUtils.formatDuration(s.duration) + " . " + s.artist);
            // The row was inflated without attaching, so these params give it full width and a
            // fixed height when added.
            v.setLayoutParams(params);
            addView(v);
            if (i == 1) {
                mus.setColor(accentColor);
                tvTitle.setTextColor(accentColor);
                tvExtra.setTextColor(accentColor);
            } else {
                tvTitle.setTextColor(textColor);
                tvExtra.setTextColor(textColor);
            }
        }
    }

    public void setColorAccent(int color) {
        this.accentColor = color;
    }

    public void setColorText(int color) {
        this.textColor = color;
    }

    public void setOnListener(ThemeSongListener listener) {
        this.listener = listener;
    }

    public void setShowItems(boolean show) {
        this.showItems = show;
    }
}
