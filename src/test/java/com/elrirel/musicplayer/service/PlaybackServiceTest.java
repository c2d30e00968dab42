/*
 * Runs the playback service under Robolectric against a test media store. It checks that queue
 * commands, widget buttons, media keys, shortcuts, notification actions, the sleep timer and
 * playback errors all reach the Media3 player. setUp writes one WAV and registers three songs that
 * point at it. It then resets the PlayerQueue and PlaybackQueue singletons, loads the songs,
 * creates the service and binds its session interface so app-side controllers can connect. Tests
 * act through the queues, receivers and activities, then poll with Wait.until, because player
 * state changes asynchronously. tearDown destroys the service after each test.
 */
package com.elrirel.musicplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSessionService;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ShortCutActivity;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.media.MediaWidgetLarge;
import com.elrirel.musicplayer.media.MediaWidgetProgress;
import com.elrirel.musicplayer.media.MyMediaButtonReceiver;
import com.elrirel.musicplayer.media.WidgetActionButton;
import com.elrirel.musicplayer.testing.MediaStoreProvider;
import com.elrirel.musicplayer.testing.Wait;
import com.elrirel.musicplayer.testing.Wav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.PlaybackCommand;
import unnamed.PlaybackQueue;
import unnamed.PlayerQueue;
import unnamed.PlaylistTask;
import unnamed.SettingsStore;
import unnamed.SpeedCommand;
import unnamed.TimerDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    private Application app;
    private ServiceController<PlaybackService> controller;
    private PlaybackService service;
    private PlayerQueue queue;
    /**
     * This is the id of the large widget created in setUp, used to read its placed view.
     */
    private int widget;
    /**
     * All songs share this file. One test overwrites it to make every song unplayable.
     */
    private File song;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every song id opens the same twenty-second WAV file of the test's media store.
        MediaStoreProvider store = MediaStoreProvider.install(app);
        store.file = song = Wav.write(new File(app.getCacheDir(), "song.wav"), 20000);
        // A large widget was put on the home screen before this process of the app started.
        widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MediaWidgetLarge.class, R.layout.l_widget_large);
        ArrayList<Song> songs = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            // Ids run 1 to 3, so queue index i holds song id i + 1, the mapping startPlaying and
            // playingId rely on.
            songs.add(new Song(id, 20000L, "Song " + id, "Artist"));
            store.add(id, "Song " + id, "Artist", 20000L, 1L, "Album", 1L, song.getPath(), 1L, "Pop");
        }
        // Both singletons are cleared so getInstance builds them against this test's application,
        // not an earlier one.
        PlayerQueue.instance = null;
        PlaybackQueue.instance = null;
        queue = PlayerQueue.getInstance(app);
        queue.setSongs(songs);
        // Robolectric's audio output takes a song at once, so each song repeats (mode 2) and only
        // the commands move through the queue.
        queue.repeatMode = 2;
        // Only onCreate runs here. Start commands are delivered later by hand through
        // controller.startCommand.
        controller = Robolectric.buildService(PlaybackService.class).create();
        service = controller.get();
        // A controller of the app binds to the service for its media session.
        Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService.class.getName());
        // A bindService call with the session interface intent now connects to this service's
        // binder instead of finding no service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PlaybackService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        // The player and the service's state are released so nothing carries into the next test.
        controller.destroy();
    }

    private long playingId() {
        // The media id holds the song id as decimal text. getCurrentMediaItem is null with nothing
        // loaded, so this is called only after playback has begun.
        return Long.parseLong(service.player.getCurrentMediaItem().mediaId);
    }

    private void startPlaying(int index) {
        queue.playAt(index);
        // The wait lasts up to 2000 ms for a ready, playing player on song index + 1. For example,
        // index 1 needs id 2.
        Wait.until(2000, () -> service.player.getPlaybackState() == Player.STATE_READY && service.player.isPlaying()
                && playingId() == index + 1);
    }

    @Test
    public void playsNextPreviousPausesSeeksAndClosesWithTheTaskOnlyWhenPaused() {
        // The queue's repeat mode 2 is expected to reach the player as REPEAT_MODE_ONE.
        assertEquals(Player.REPEAT_MODE_ONE, service.player.getRepeatMode());
        startPlaying(1);
        assertEquals(3, service.player.getMediaItemCount());

        PlaybackQueue.getInstance(app).next();
        Wait.until(2000, () -> queue.getCurrentIndex() == 2);
        assertEquals(3L, playingId());
        // Player indexes differ from queue indexes. Queue index 2 is player item 1 here.
        assertEquals(1, service.player.getCurrentMediaItemIndex());

        PlaybackQueue.getInstance(app).previous();
        Wait.until(2000, () -> queue.getCurrentIndex() == 1);
        assertEquals(2L, playingId());

        // Swiping the app away while it plays leaves the music on.
        service.onTaskRemoved(new Intent());
        // While music plays, removing the task leaves the service running.
        assertFalse(shadowOf(service).isStoppedBySelf());

        PlaybackQueue.getInstance(app).playPause();
        Wait.until(2000, () -> !service.player.getPlayWhenReady());
        // The queue's playing flag must follow the player's paused state.
        assertFalse(queue.playing);

        PlaybackQueue.getInstance(app).seekTo(1500L);
        // Paused, the position does not move, so it can equal the seek target exactly.
        Wait.until(2000, () -> service.player.getCurrentPosition() == 1500L);

        // Paused, it closes the service and its notification.
        service.onTaskRemoved(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Once the service stops itself, its notification must be gone.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(39393939));
    }

    @Test
    public void theQueueAndThePausedPlaceComeBackInANewProcess() {
        startPlaying(0);
        PlaybackQueue.getInstance(app).next();
        Wait.until(2000, () -> queue.getCurrentIndex() == 1 && playingId() == 2L);
        PlaybackQueue.getInstance(app).seekTo(1500L);
        PlaybackQueue.getInstance(app).playPause();
        Wait.until(2000, () -> !service.player.getPlayWhenReady());
        // The position is read after the pause settles, so the restored value can be compared
        // exactly.
        long position = service.player.getCurrentPosition();
        // Waiting for the stored index of 1 makes sure the queue state was written before it is
        // read back.
        Wait.until(2000, () -> SettingsStore.getInstance(app).prefs.getInt("queue_index", 0) == 1);

        // A new PlayerQueue reads the stored state as a new process would, rather than using the
        // singleton.
        PlayerQueue restored = new PlayerQueue(app);
        assertEquals(3, restored.getSize());
        assertEquals(2L, restored.getCurrentSong().id);
        assertEquals(position, restored.startPosition);
    }

    @Test
    public void widgetButtonsDoWhatTheyNameAndTheMediaButtonToggles() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        startPlaying(0);
        // The service redraws the widget.
        Wait.until(2000, () -> shadowOf(manager).getViewFor(widget).findViewById(R.id.button_skip_next).hasOnClickListeners());
        // The placed view carries the click intents the service set, so performClick below sends
        // them.
        View view = shadowOf(manager).getViewFor(widget);

        view.findViewById(R.id.button_skip_next).performClick();
        Wait.until(2000, () -> queue.getCurrentIndex() == 1 && playingId() == 2L);
        view.findViewById(R.id.button_skip_previous).performClick();
        Wait.until(2000, () -> queue.getCurrentIndex() == 0 && playingId() == 1L);
        view.findViewById(R.id.button_play_pause).performClick();
        Wait.until(2000, () -> !service.player.getPlayWhenReady());
        // Play/pause leaves the current song unchanged.
        assertEquals(0, queue.getCurrentIndex());

        // A headset play/pause press reaches the running service: it plays, and a second pauses.
        for (boolean playing : new boolean[]{true, false}) {
            // Clearing the list means getNextStartedService returns this press's intent only.
            shadowOf(app).clearStartedServices();
            pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(PlaybackService.class.getName(), started.getComponent().getClassName());
            // The receiver only asks for the service to start. The test delivers that intent
            // itself with startId 1.
            controller.withIntent(started).startCommand(0, 1);
            // The first press resumes the paused player and the second pauses it again.
            Wait.until(2000, () -> service.player.getPlayWhenReady() == playing);
        }
        assertEquals(1L, playingId());
    }

    private ActivityController<ShortCutActivity> shortcut(String action) {
        // create() is enough for the shortcut to act on its key_action extra.
        return Robolectric.buildActivity(ShortCutActivity.class, new Intent().putExtra("key_action", action)).create();
    }

    @Test
    public void shortcutsResumeTheSavedQueueSkipAndPlayAtRandom() {
        // Nothing is loaded in the player yet: play resumes the queue's song where it was left.
        queue.currentIndex = 2;
        queue.startPosition = 3000L;
        ActivityController<ShortCutActivity> play = shortcut("play");
        // A position at or past 3000 shows playback resumed from the stored place rather than from
        // zero.
        Wait.until(2000, () -> service.player.isPlaying() && playingId() == 3L && service.player.getCurrentPosition() >= 3000L);
        // The shortcut screen closes once the queue is loaded.
        Wait.until(2000, () -> play.get().isFinishing());

        shortcut("skip_next");
        Wait.until(2000, () -> queue.getCurrentIndex() == 0 && playingId() == 1L);

        // The seek goes straight to the player, so a smaller position later can only come from a
        // fresh start.
        service.player.seekTo(5000L);
        shortcut("random");
        // The random song starts from its beginning, whichever it is.
        Wait.until(2000, () -> service.player.getCurrentPosition() < 5000L && service.player.isPlaying());
        // Whichever song was chosen at random, the queue and the player agree on it.
        assertEquals(queue.getCurrentSong().id, playingId());
    }

    @Test
    public void queueEditsWhilePlayingReachThePlayersWindow() {
        startPlaying(0);
        PlaylistTask next = new PlaylistTask(app);
        next.setItem(new Song(4, 20000L, "Song 4", "Artist"));
        next.playNext();
        // The test expects the inserted song 4 at player item 2 and a queue of four.
        Wait.until(2000, () -> queue.getSize() == 4 && service.player.getMediaItemAt(2).mediaId.equals("4"));
        // An added song goes to the end, so it is the one before the first.
        PlaylistTask added = new PlaylistTask(app);
        added.setItem(new Song(5, 20000L, "Song 5", "Artist"));
        added.addToQueue();
        Wait.until(2000, () -> queue.getSize() == 5 && service.player.getMediaItemAt(0).mediaId.equals("5"));
        // The additions leave song 1 playing.
        assertEquals(1L, playingId());

        ArrayList<Song> list = new ArrayList<>();
        list.add(new Song(7, 20000L, "Song 7", "Artist"));
        list.add(new Song(8, 20000L, "Song 8", "Artist"));
        // The queue is replaced by the two new songs, starting at index 1, which is song 8.
        PlayerQueue.playSongs(app, list, 1);
        Wait.until(2000, () -> playingId() == 8L && service.player.getCurrentMediaItemIndex() == 1);
        assertEquals(2, queue.getSize());
    }

    @Test
    public void notificationStopClosesTheServiceThenKeysAndWidgetTapsFollowTheirRules() throws Exception {
        startPlaying(0);
        // The service posts this notification while playing. The same id is checked again after
        // each stop.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(39393939);
        ArrayList<String> titles = new ArrayList<>();
        Notification.Action stop = null;
        for (Notification.Action action : notification.actions) {
            titles.add(action.title.toString());
            // The stop action is found by its localized title, the only field compared here.
            if (action.title.toString().equals(app.getString(R.string.stop))) {
                stop = action;
            }
        }
        assertTrue(titles.contains(app.getString(R.string.play_song_random)));
        shadowOf(app).clearStartedServices();
        stop.actionIntent.send();
        // Sending the pending intent only records a service start. The test delivers it with
        // startId 2.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        Wait.until(2000, () -> shadowOf(service).isStoppedBySelf());
        // The static isRunning flag must clear once the service stops.
        assertFalse(PlaybackService.isRunning);

        // A play press (a headset connecting) starts the stopped service again, unless
        // auto_play_connect is off.
        SettingsStore.getInstance(app).putBoolean("auto_play_connect", false);
        shadowOf(app).clearStartedServices();
        pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        // With auto_play_connect off, the play key starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
        SettingsStore.getInstance(app).putBoolean("auto_play_connect", true);
        pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals(PlaybackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A widget tap just after the system refused the service the foreground opens the app.
        PlaybackService.foregroundBlockedTime = System.currentTimeMillis();
        app.sendBroadcast(new Intent("com.elrirel.MY_WIDGET_ACTION").setClass(app, WidgetActionButton.class)
                .putExtra("key_action", 6));
        // Idling runs the broadcast's receiver so the activity start is recorded.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The app is opened with the no-ad extra set.
        assertTrue(opened.getBooleanExtra("key_no_show_ad", false));
    }

    private void pressMediaKey(int keyCode) {
        // The receiver is called directly with a key-down event, without going through a
        // broadcast.
        new MyMediaButtonReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    /** Applies a widget's partial update to its placed view, as a launcher does. */
    @Implements(AppWidgetManager.class)
    public static class LauncherWidgets extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // The partial RemoteViews are applied onto the existing placed view, so the widget's
            // text changes where the test reads it.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    // PlayerQueue reckons the position from System.currentTimeMillis, which follows the test's
    // clock in instrumented packages.
    @Test
    @Config(shadows = LauncherWidgets.class, instrumentedPackages = "unnamed")
    public void progressWidgetFollowsThePlayingSongUntilPaused() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // This second widget uses the progress provider and layout.
        int progress = shadowOf(manager).createWidget(MediaWidgetProgress.class, R.layout.l_widget_progress);
        // The enabled broadcast is sent as a launcher does when the provider's first widget is
        // placed.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, MediaWidgetProgress.class));
        startPlaying(0);
        Set<String> shown = new HashSet<>();
        // The set grows only when the shown position text changes, so its size counts distinct
        // values.
        Runnable look = () -> shown.add(((TextView) shadowOf(manager).getViewFor(progress)
                .findViewById(R.id.text_position)).getText().toString());
        // With no song or play-state change, the position text moves on as the song plays.
        Wait.until(2000, () -> { look.run(); return shown.size() >= 3; });
        // A pause ends the refresh; a later start begins it again.
        service.player.pause();
        // A null progressRequest means the periodic refresh has stopped.
        Wait.until(2000, () -> service.progressRequest == null);
        service.player.play();
        // Reaching five means at least two more distinct texts appeared after playback resumed.
        Wait.until(2000, () -> { look.run(); return shown.size() >= 5; });
    }

    @Test
    public void sleepTimerSetWhilePlayingStopsTheServiceAndOffCancelsIt() {
        startPlaying(0);
        TimerDialogFragment dialog = new TimerDialogFragment();
        // The test expects the service to stop after a 5-minute advance, so the value is read as
        // minutes.
        dialog.setTimer(app, 5);
        Wait.until(2000, () -> service.sleepTimerTask != null);
        dialog.setTimer(app, 0);
        Wait.until(2000, () -> service.sleepTimerTask == null);
        // Six minutes pass after the timer was cancelled, and the service is still running.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertTrue(PlaybackService.isRunning);

        dialog.setTimer(app, 5);
        Wait.until(2000, () -> service.sleepTimerTask != null);
        // The full five minutes elapse, so the timer must stop the service.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Wait.until(2000, () -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unplayableSongsAreSkippedUntilTheServiceGivesUp() throws Exception {
        try (FileOutputStream out = new FileOutputStream(song)) {
            // 1000 zero bytes are not a readable WAV. Since all songs share this file, every song
            // fails.
            out.write(new byte[1000]);
        }
        queue.playAt(0);
        // Each failure names the song and moves on; after as many failures as songs it stops.
        Wait.until(2000, () -> shadowOf(service).isStoppedBySelf());
        // Starting at 0, three failures move through indexes 0, 1 and 2. The last toast names Song
        // 3.
        assertEquals(2, queue.getCurrentIndex());
        assertEquals(app.getString(R.string.error_cannot_song, "Song 3"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatModeAbRangeAndSpeedReachThePlayer() {
        startPlaying(0);
        // The player's repeat button stores the mode (0: the whole queue) and sends command 4.
        queue.repeatMode = 0;
        PlaybackQueue connection = PlaybackQueue.getInstance(app);
        connection.post(new PlaybackCommand(connection, 4));
        // Command 4 applies the queue's stored mode, and 0 is expected as REPEAT_MODE_ALL.
        Wait.until(2000, () -> service.player.getRepeatMode() == Player.REPEAT_MODE_ALL);

        // An A-B range holds the song: the position goes back to A, and the song never moves on.
        queue.abMode = true;
        queue.abStart = 2000L;
        queue.abEnd = 4000L;
        // With abMode on, command 13 is expected to switch to REPEAT_MODE_ONE and put the position
        // inside 2000–4000.
        connection.post(new PlaybackCommand(connection, 13));
        Wait.until(2000, () -> service.player.getRepeatMode() == Player.REPEAT_MODE_ONE
                && service.player.getCurrentPosition() >= 2000L && service.player.getCurrentPosition() < 4000L);
        // 100 rounds of 30 ms (3 seconds of looper time) must never move the player off song 1.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
            assertEquals(1L, playingId());
        }

        queue.abMode = false;
        connection.post(new PlaybackCommand(connection, 13));
        connection.post(new SpeedCommand(connection, 1.5f));
        // With abMode off, repeat returns to ALL and the speed command sets 1.5.
        Wait.until(2000, () -> service.player.getRepeatMode() == Player.REPEAT_MODE_ALL
                && service.player.getPlaybackParameters().speed == 1.5f);
    }
}
