/*
 * Exercises player-screen actions without a running playback service. Each test resets the
 * PlayerQueue singleton to two songs and builds screens whose create may end in a
 * resource-not-found error, keeping whatever fields were set up to that point. It calls menu
 * tasks, result callbacks, volume knob listeners, speed and favourite toggles, and lyrics loading
 * and editing. The results are checked in the queue, the stored settings, the AudioManager, the
 * playlist database and the lyrics view.
 */
package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioManager;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;

import com.elrirel.musicplayer.R;

import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.LyricsEditDialog;
import unnamed.LyricsFragment;
import unnamed.MediaSongRepository;
import unnamed.PlayerCallbacks;
import unnamed.PlayerQueue;
import unnamed.PlaylistDatabase2;
import unnamed.SettingsStore;
import unnamed.SwitchedTask;

/** The player's song menu, speed, favourites and lyrics, without a running service. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private Application app;
    /**
     * The queue's first song; favourites and lyrics are stored and checked against it.
     */
    private Song first;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so each test gets a fresh queue holding only these two songs.
        PlayerQueue.instance = null;
        ArrayList<Song> songs = new ArrayList<>();
        first = new Song(1L, 20000L, "Song 1", "Artist");
        songs.add(first);
        songs.add(new Song(2L, 20000L, "Song 2", "Artist"));
        PlayerQueue.getInstance(app).setSongs(songs);
    }

    /** The default screen as far as it builds: onCreate stops at a hidden string (see README). */
    private ControlDefaultActivity defaultScreen() {
        return screen(ControlDefaultActivity.class);
    }

    private <T extends Activity> T screen(Class<T> style) {
        ActivityController<T> screen = Robolectric.buildActivity(style);
        try {
            screen.create();
        } catch (RuntimeException e) {
            // Only a resource-not-found error, thrown directly or wrapped, is tolerated; any other
            // RuntimeException fails the assertion.
            assertTrue(e.getCause() instanceof Resources.NotFoundException || e instanceof Resources.NotFoundException);
        }
        // The partly built activity is returned either way, with the fields create set before
        // stopping.
        return screen.get();
    }

    @Test
    public void songMenuTogglesABRepeatAndOpensThePlayerStyles() {
        ControlDefaultActivity activity = defaultScreen();
        PlayerQueue queue = PlayerQueue.getInstance(app);
        // A start point is set first so the next step can show that switching AB repeat on resets
        // it to -1.
        queue.abStart = 4000L;
        // Menu action 28 switches AB repeat on, and a second call switches it off again.
        new SwitchedTask(3, activity, first).onMenuAction(28);
        assertTrue(queue.abMode);
        assertEquals(-1L, queue.abStart);
        new SwitchedTask(3, activity, first).onMenuAction(28);
        assertFalse(queue.abMode);

        new SwitchedTask(3, activity, first).onMenuAction(19);
        // The shadow records started activities in order, so this reads the one action 19 opened.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemePlayerActivity.class.getName(), started.getComponent().getClassName());

        // The style screen's result, as its launcher hands it on: unchanged keeps this screen,
        // a change opens the player in the stored style in its place.
        new PlayerCallbacks(activity, 4).onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
        assertFalse(activity.isFinishing());
        // The stored style is 7 before the OK result; as asserted below, that opens
        // ControlVinylActivity and finishes this screen.
        SettingsStore.getInstance(app).putInt(7, "theme_control");
        new PlayerCallbacks(activity, 4).onActivityResult(new ActivityResult(Activity.RESULT_OK, null));
        assertEquals(ControlVinylActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cassetteAndVinylKnobsSetTheMusicVolume() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Each knob's value becomes the music stream volume: 5 on the cassette screen, then 9 on
        // the vinyl screen, which replaces it.
        screen(ControlCassetteActivity.class).volumeView.listener.onVolumeChanged(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen(ControlVinylActivity.class).volumeView.listener.onVolumeChanged(9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void speedIsStoredAndFavouriteToggles() {
        ControlDefaultActivity activity = defaultScreen();
        // The speed goes both into the queue and into the "playback_speed" preference, which
        // defaults to 1.
        activity.setPlaybackSpeed(1.5f);
        assertEquals(1.5f, PlayerQueue.getInstance(app).playbackSpeed, 0f);
        assertEquals(1.5f, SettingsStore.getInstance(app).prefs.getFloat("playback_speed", 1f), 0f);

        // The toggle works off the main thread, so the test waits up to 1200 ms for isFavorite to
        // change.
        activity.toggleFavorite(null);
        Wait.until(1200, () -> activity.isFavorite);
        // The favourites list (playlist 100, as the playlists tab and the favourites shortcut read it) holds the song.
        PlaylistDatabase2 playlists = PlaylistDatabase2.getPlaylistHelper(app);
        Playlist favourites = (Playlist) playlists.getPlaylists(app, false).get(0);
        // The database helper is closed before the repository reads songs from the playlist.
        playlists.close();
        assertEquals(1, favourites.songCount);
        List songs = new MediaSongRepository(app).toSongs(List.of(favourites));
        assertEquals(first.id, ((Song) songs.get(0)).id);
        // A second toggle removes the song again.
        activity.toggleFavorite(null);
        Wait.until(1200, () -> !activity.isFavorite);
    }

    @Test
    public void lyricsShowTheStoredLinesAndFollowThePosition() {
        PlaylistDatabase2 db = PlaylistDatabase2.getLyricsHelper(app);
        // Timestamps are 0, 5 and 9 seconds; the helper is closed once the lyrics are written.
        PlaylistDatabase2.saveLyrics(db.getWritableDatabase(), first, "[00:00.00]one\n[00:05.00]two\n[00:09.00]three");
        db.close();
        // Position 6000 ms lies between 5 s and 9 s, so the screen should open on line index 1.
        PlayerQueue.getInstance(app).lastPosition = 6000L;
        LyricActivity activity = Robolectric.buildActivity(LyricActivity.class).setup().get();
        Wait.until(1200, () -> activity.lyricsView.lyricsReady);
        assertTrue(activity.lyricsView.isSynced);
        assertEquals(3, activity.lyricsView.lyricLines.size());
        assertEquals(1, activity.lyricsView.currentLineIndex);
        // 9500 ms passes the 9 s mark, so the adapter's current line moves to index 2.
        activity.onPositionChanged(9500L);
        assertEquals(2, activity.lyricsView.lyricsAdapter.currentLine);
        // The oval player's lyrics page shows the same lyrics without their timestamps.
        assertEquals("one\ntwo\nthree", LyricsFragment.readLyrics(activity.lyricsView, first.id));
    }

    @Test
    public void editedLyricsAreStoredAndShown() {
        LyricActivity activity = Robolectric.buildActivity(LyricActivity.class).setup().get();
        activity.findViewById(R.id.button_edit_lyrics).performClick();
        LyricsEditDialog dialog = (LyricsEditDialog) ShadowDialog.getLatestDialog();
        // Two timed lines, so the view has two entries once the edit is saved.
        dialog.editText.setText("[00:01.00]first line\n[00:03.00]second line");
        // Save is the second button of the row below the text.
        ((ViewGroup) ((ViewGroup) dialog.editText.getParent()).getChildAt(1)).getChildAt(1).performClick();
        // Saving and reloading run asynchronously; the wait ends once the view holds both lines.
        Wait.until(1200, () -> activity.lyricsView.lyricLines.size() == 2);
        assertEquals("first line\nsecond line", LyricsFragment.readLyrics(activity.lyricsView, first.id));
    }
}
