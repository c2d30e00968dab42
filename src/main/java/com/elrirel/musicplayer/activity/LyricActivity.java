/*
 * Shows a full-screen lyrics player with cover, title, artist, play/pause and skip buttons, plus a
 * lyrics view that follows playback. PlayerBaseActivity drives refreshPlayState on song or state changes
 * and onPositionChanged on position ticks. Both keep the lyrics view in step: it reloads when the
 * song id changes, and it moves its highlighted and scrolled line as the position advances.
 */
package com.elrirel.musicplayer.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.LyricsView;

import unnamed.BackgroundCatalog;
import unnamed.LyricClickListener;
import unnamed.ClickHandler;
import unnamed.PlayerQueue;
import unnamed.PlayerBaseActivity;
import unnamed.ThemeColors;

public class LyricActivity extends PlayerBaseActivity {

    public ImageSwitcher coverSwitcher;
    public TextView titleView;
    public TextView artistView;
    public ImageButton playPauseButton;
    public LyricsView lyricsView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_lyric);

        coverSwitcher = findViewById(R.id.image_switcher);
        titleView = findViewById(R.id.text_title);
        artistView = findViewById(R.id.text_artist);
        playPauseButton = findViewById(R.id.button_play_pause);
        var skipNextButton = findViewById(R.id.button_skip_next);
        var skipPreviousButton = findViewById(R.id.button_skip_previous);

        // Lyrics buttons
        ImageButton autoScrollButton = findViewById(R.id.button_auto_scroll_lyrics);
        ImageButton editLyricsButton = findViewById(R.id.button_edit_lyrics);
        lyricsView = findViewById(R.id.lyrics_view);

        initImageSwitcher(coverSwitcher);
        initSeekBar();

        // Show lyrics view directly
        lyricsView.setVisibility(View.VISIBLE);

        // The view's own header buttons are hidden and the activity's auto-scroll and edit buttons
        // are handed to it instead, so updateButtonColors reflects its state on those.
        lyricsView.setHeaderButtonsVisibility(View.GONE);
        lyricsView.autoScrollButton = autoScrollButton;
        lyricsView.editLyricsButton = editLyricsButton;
        // Each listener is attached only if its button was found, so a layout without one still
        // works.
        if (autoScrollButton != null) {
            autoScrollButton.setOnClickListener(new ClickHandler(lyricsView, 4));
        }
        View editButton = lyricsView.editLyricsButton;
        if (editButton != null) {
            editButton.setOnClickListener(new ClickHandler(lyricsView, 5));
        }
        lyricsView.updateButtonColors();

        findViewById(R.id.button_back).setOnClickListener(new LyricClickListener(this, 0));
        // Each control gets an oval ripple background tinted with the theme text color.
        playPauseButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.textColor(this)));
        playPauseButton.setOnClickListener(new LyricClickListener(this, 1));
        skipNextButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.textColor(this)));
        skipNextButton.setOnClickListener(new LyricClickListener(this, 2));
        skipPreviousButton.setBackground(BackgroundCatalog.getTintedDrawable(this, R.drawable.bg_ripple_oval, ThemeColors.textColor(this)));
        skipPreviousButton.setOnClickListener(new LyricClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (lyricsView != null) {
            // While the view is checking, its pending check is removed and posted again to run 1
            // second after resume, so only one copy stays queued.
            Runnable checkRunnable = lyricsView.clipboardCheckRunnable;
            if (lyricsView.waitingForClipboard) {
                lyricsView.removeCallbacks(checkRunnable);
                lyricsView.postDelayed(checkRunnable, 1000L);
            }
        }
    }

    @Override
    public final void onCoverLoaded(BitmapDrawable drawable) {
        coverSwitcher.setImageDrawable(drawable);
    }

    @Override
    public final void refreshPlayState() {
        super.refreshPlayState();
        titleView.setText(currentSong.title);
        artistView.setText(currentSong.artist);
        PlayerQueue queue = PlayerQueue.getInstance(this);
        if (queue.playing) {
            titleView.setSelected(true);
            playPauseButton.setImageResource(R.drawable.ic_ct_pause);
        } else {
            titleView.setSelected(false);
            playPauseButton.setImageResource(R.drawable.ic_ct_play);
        }
        // Update lyrics view
        Song current = currentSong;
        long position = queue.getCurrentPosition();
        if (current == null) {
            return;
        }
        Song shown = lyricsView.song;
        // Lyrics load only when the shown song differs by id. Clearing lyricsReady first keeps
        // position updates off the old lines until the new ones are shown.
        if (shown == null || shown.id != current.id) {
            lyricsView.song = current;
            lyricsView.lyricsReady = false;
            lyricsView.fetchLyricsAsync();
        }
        // Position sync acts only on a changed position and only once lyrics are ready. The list
        // scrolls only when the line index changes under auto-scroll of synced lyrics, while the
        // highlight updates on every new position.
        if (lyricsView.playbackPosition != position) {
            lyricsView.playbackPosition = position;
            if (lyricsView.lyricsReady) {
                if (lyricsView.autoScrollEnabled && lyricsView.isSynced) {
                    int line = lyricsView.findLineIndex(position);
                    if (line != lyricsView.currentLineIndex) {
                        lyricsView.currentLineIndex = line;
                        lyricsView.lyricsAdapter.setCurrentLine(line);
                    }
                }
                lyricsView.startAutoScroll();
            }
        }
    }

    @Override
    public final void onPositionChanged(long position) {
        super.onPositionChanged(position);
        // Same sync as refreshPlayState for progress ticks. It is skipped until a song is set and lyrics
        // are ready, and also when the position has not changed since the last update.
        if (lyricsView != null && lyricsView.song != null && lyricsView.lyricsReady
                && lyricsView.playbackPosition != position) {
            lyricsView.playbackPosition = position;
            if (lyricsView.autoScrollEnabled && lyricsView.isSynced) {
                int line = lyricsView.findLineIndex(position);
                if (line != lyricsView.currentLineIndex) {
                    lyricsView.currentLineIndex = line;
                    lyricsView.lyricsAdapter.setCurrentLine(line);
                }
            }
            lyricsView.startAutoScroll();
        }
    }
}
