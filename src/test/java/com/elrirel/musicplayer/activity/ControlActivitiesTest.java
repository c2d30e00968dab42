/*
 * Runs every player style against a real PlaybackService. setUp fills a test media store with two
 * songs that both open one 20-second WAV, resets the two queue singletons, binds the service
 * through Robolectric and waits until the first song plays. Each style is then opened through
 * "theme_control" and PlayerBaseActivity.openControlActivity. Its next and play/pause buttons must
 * change the queue's index and playing state within two seconds. ThemePlayerActivity must store
 * the chosen style, move its check mark, and finish with RESULT_OK only after a change.
 */
package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;

import androidx.media3.session.MediaSessionService;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.testing.MediaStoreProvider;
import com.elrirel.musicplayer.testing.Wait;
import com.elrirel.musicplayer.testing.Wav;
import com.elrirel.musicplayer.view.ButtonCassette;
import com.elrirel.musicplayer.view.ButtonClassicView;
import com.elrirel.musicplayer.view.ItemThemeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.ArrayList;

import unnamed.PlaybackQueue;
import unnamed.PlayerBaseActivity;
import unnamed.PlayerQueue;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class ControlActivitiesTest {
    /**
     * Each class's index is the "theme_control" value that opens it; for example, the theme test's
     * stored 6 is ControlCassetteActivity.
     */
    private static final Class<?>[] STYLES = {ControlDefaultActivity.class, ControlSwipeActivity.class,
            ControlOvalActivity.class, ControlRotateActivity.class, ControlWaveActivity.class,
            ControlClassicActivity.class, ControlCassetteActivity.class, ControlVinylActivity.class};

    private Application app;
    private ServiceController<PlaybackService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every song id opens the same twenty-second WAV file of the test's media store.
        MediaStoreProvider store = MediaStoreProvider.install(app);
        File song = Wav.write(new File(app.getCacheDir(), "song.wav"), 20000);
        ArrayList<Song> songs = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            songs.add(new Song(id, 20000L, "Song " + id, "Artist"));
            store.add(id, "Song " + id, "Artist", 20000L, 1L, "Album", 1L, song.getPath(), 1L, "Pop");
        }
        // Cleared before any getInstance call, so a queue or connection left by an earlier test
        // isn't reused.
        PlayerQueue.instance = null;
        PlaybackQueue.instance = null;
        PlayerQueue.getInstance(app).setSongs(songs);
        // Each song repeats, so only the buttons move through the queue.
        PlayerQueue.getInstance(app).repeatMode = 2;
        // The service is only created. Its binder is registered for the session-service intent so
        // the queue's bind reaches it, and that has to be in place before playAt.
        service = Robolectric.buildService(PlaybackService.class).create();
        Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PlaybackService.class), service.get().onBind(bind));
        PlayerQueue.getInstance(app).playAt(0);
        // Each test starts with the first song playing.
        Wait.until(2000, () -> PlayerQueue.getInstance(app).playing);
    }

    @After
    public void tearDown() {
        // Destroys the service created in setUp.
        service.destroy();
    }

    private static void tap(View button) {
        // Cassette and classic buttons act through their listener's onTap rather than a click, so
        // the test calls onTap directly.
        if (button instanceof ButtonCassette cassette) cassette.listener.onTap();
        else if (button instanceof ButtonClassicView classic) classic.listener.onTap();
        else button.performClick();
    }

    @Test
    public void eachStyleOpensFromItsSettingAndItsButtonsDriveTheQueue() {
        PlayerQueue queue = PlayerQueue.getInstance(app);
        for (int style = 0; style < STYLES.length; style++) {
            SettingsStore.getInstance(app).putInt(style, "theme_control");
            // Called with the application context, so the started intent is read from the
            // application's shadow.
            PlayerBaseActivity.openControlActivity(app);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(STYLES[style].getName(), started.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    STYLES[style].asSubclass(Activity.class), started);
            // onCreate stops where the repeat button's label reads a string hidden by NPFog.d;
            // the transport buttons are wired before that.
            try {
                screen.create();
            } catch (RuntimeException e) {
                // The resource error may come bare or wrapped; any other exception fails the test.
                assertTrue(e.getCause() instanceof Resources.NotFoundException || e instanceof Resources.NotFoundException);
            }
            Activity activity = screen.get();

            // The swipe style changes songs by swiping its pager; the others have a next button.
            if (style != 1) {
                // Copied to a local so the wait's lambda can compare against it. With repeat mode
                // 2, only the button moves the index.
                int before = queue.getCurrentIndex();
                tap(activity.findViewById(R.id.button_skip_next));
                Wait.until(2000, () -> queue.getCurrentIndex() != before);
            }
            // Play/pause must flip the state. If it paused, a second tap restores playing so the
            // next style starts the same way.
            boolean wasPlaying = queue.playing;
            tap(activity.findViewById(R.id.button_play_pause));
            Wait.until(2000, () -> queue.playing != wasPlaying);
            if (!queue.playing) {
                tap(activity.findViewById(R.id.button_play_pause));
                Wait.until(2000, () -> queue.playing);
            }
        }
    }

    @Test
    public void themePlayerStoresTheChosenStyleAndReportsAChange() {
        SettingsStore.getInstance(app).putInt(0, "theme_control");
        ActivityController<ThemePlayerActivity> screen = Robolectric.buildActivity(ThemePlayerActivity.class).setup();
        ThemePlayerActivity activity = screen.get();
        ((ItemThemeView) activity.findViewById(R.id.item_cassette)).listener.onClick();
        assertEquals(6, SettingsStore.getInstance(app).getInt("theme_control"));
        // Only the chosen style's mark has a drawable.
        assertTrue(activity.selectCassette.getDrawable() != null);
        assertTrue(activity.selectDefault.getDrawable() == null);
        // The home menu item closes the screen and sets its result.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Leaving without a change reports RESULT_CANCELED.
        ThemePlayerActivity unchanged = Robolectric.buildActivity(ThemePlayerActivity.class).setup().get();
        // This second screen changed nothing before leaving.
        unchanged.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());
    }
}
