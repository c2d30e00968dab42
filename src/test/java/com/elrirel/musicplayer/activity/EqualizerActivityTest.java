/*
 * Starts a real PlaybackService playing a one-song queue from a WAV file, with the equalizer
 * setting on. It binds both the app's connection intent and the media session intent to that
 * service, then waits until playback and the effects controller exist. The tests open
 * EqualizerActivity, which must share the service's AudioEffectsController, and check it in two
 * ways. The first drives touches and knob listeners and checks the DynamicsProcessing gains and
 * the stored settings. The second saves a named preset and checks it after recreation. flush()
 * syncs with the controller's executor before any effect value is read.
 */
package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.DynamicsProcessing;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.media3.session.MediaSessionService;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;
import com.elrirel.musicplayer.testing.MediaStoreProvider;
import com.elrirel.musicplayer.testing.Wait;
import com.elrirel.musicplayer.testing.Wav;
import com.elrirel.musicplayer.view.EqualizerView;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.AudioEffectsController;
import unnamed.EqualizerItem;
import unnamed.PlaybackQueue;
import unnamed.PlayerQueue;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {
    private Application app;
    /**
     * Shared between setUp and tearDown so each test destroys the service it started.
     */
    private ServiceController<PlaybackService> service;

    /** Waits until the controller's audio thread has done what was queued so far. */
    private static void flush(AudioEffectsController controller) throws Exception {
        // get() blocks until the empty task has run and rethrows any failure of the task as an
        // ExecutionException.
        controller.executor.submit(() -> { }).get();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File song = Wav.write(new File(app.getCacheDir(), "song.wav"), 20000);
        MediaStoreProvider.install(app).add(1L, "Song", "Artist", 20000L, 1L, "Album", 1L, song.getPath(), 1L, "Pop");
        // The equalizer is switched on before the service is created; setUp later waits for
        // effectsController to be non-null.
        SettingsStore.getInstance(app).putBoolean("enable_equalizer", true);
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(new Song(1L, 20000L, "Song", "Artist"));
        // Both queue singletons are cleared so songs or state from earlier tests cannot leak in.
        PlayerQueue.instance = null;
        PlaybackQueue.instance = null;
        PlayerQueue.getInstance(app).setSongs(songs);
        PlayerQueue.getInstance(app).repeatMode = 2;
        service = Robolectric.buildService(PlaybackService.class).create();
        Intent bind = new Intent(app, PlaybackService.class).setAction("com.my.CONNECTION_SERVICE");
        // Each bind intent is answered with the binder of this same service instance, so both the
        // screen's connection and a media controller reach it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PlaybackService.class), service.get().onBind(bind));
        Intent session = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(session,
                new ComponentName(app, PlaybackService.class), service.get().onBind(session));
        // Playback is started, then setUp waits up to 2000 ms until the player plays and the
        // effects controller is set.
        PlayerQueue.getInstance(app).playAt(0);
        Wait.until(2000, () -> service.get().player.isPlaying() && service.get().effectsController != null);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private static void touch(EqualizerView view, int band, float fraction) {
        // x is the centre of the band's column: with a 500 px view and 5 bands, band 2 gives 2.5 *
        // 500 / 5 = 250. y moves from the minimum level line (fraction 0) up to the maximum line
        // (fraction 1).
        float x = (band + 0.5f) * view.getWidth() / view.getBandCount();
        float top = view.getLevelY(view.maxBandLevel);
        float bottom = view.getLevelY(view.minBandLevel);
        float y = bottom - fraction * (bottom - top);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void bandsAndBassFollowThePlayersSessionAndAreStored() throws Exception {
        ActivityController<EqualizerActivity> screen = Robolectric.buildActivity(EqualizerActivity.class).setup();
        EqualizerActivity activity = screen.get();
        // The identity check makes sure the screen drives the service's own controller, not a copy
        // of its own.
        Wait.until(2000, () -> activity.equalizerState == service.get().effectsController);
        AudioEffectsController controller = activity.equalizerState;
        // The effect is set up on the executor, so it is read only after flush.
        flush(controller);
        DynamicsProcessing effect = controller.dynamicsProcessing;
        assertNotNull(effect);
        // The effect sits on the player's own audio session id.
        assertEquals(service.get().player.getAudioSessionId(), controller.audioSessionId);

        // Band 2 pulled to the top: +9 dB on the player's session.
        Wait.until(2000, () -> activity.equalizerView.getWidth() > 0);
        touch(activity.equalizerView, 2, 1f);
        flush(controller);
        // The stored band level and the gain on the effect are checked separately; 1500 is what
        // the top of the view gives.
        assertEquals(1500, controller.bandLevels[2]);
        assertEquals(9f, effect.getChannelByChannelIndex(0).getPreEq().getBand(2).getGain(), 0.01f);

        // Bass to 50: the lowest band gets 6 dB more.
        activity.bassBoostView.listener.onVolumeChanged(50);
        // Calling the listener directly skips the knob's touch handling; both calls are made, as a
        // finished drag would make them.
        activity.bassBoostView.listener.onVolumeChangeFinished(50);
        flush(controller);
        assertEquals(6f, effect.getChannelByChannelIndex(0).getPreEq().getBand(0).getGain(), 0.01f);

        // A drag on the volume knob that the scroll view takes over (a cancel) still lets the
        // knob follow the device's volume keys.
        long now = SystemClock.uptimeMillis();
        activity.volumeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        activity.volumeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1f, 1f, 0));
        // The volume is changed behind the screen's back, then the change broadcast is sent and
        // the main looper idled so the receiver runs before the check.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.volumeView.progress);

        // Settings are checked only after pause, when the screen has written them.
        screen.pause();
        SharedPreferences prefs = SettingsStore.getInstance(app).prefs;
        assertEquals(50, prefs.getInt("bass_boost_level", 0));
        // Levels are stored as a JSON array of objects, each with a "bands" array; entry 0 holds
        // band 2 at 1500.
        JSONArray stored = new JSONArray(prefs.getString("json_dynamic_band_level", null));
        assertEquals(1500, stored.getJSONObject(0).getJSONArray("bands").getInt(2));
    }

    @Test
    public void savedPresetComesBackAfterRecreation() throws Exception {
        ActivityController<EqualizerActivity> screen = Robolectric.buildActivity(EqualizerActivity.class).setup();
        EqualizerActivity activity = screen.get();
        Wait.until(2000, () -> activity.equalizerState == service.get().effectsController);
        Wait.until(2000, () -> activity.equalizerView.getWidth() > 0);
        // Band 1 at three quarters of its range, so the saved preset differs from a flat one
        // there.
        touch(activity.equalizerView, 1, 0.75f);

        activity.findViewById(R.id.button_save).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((AppCompatEditText) dialog.findViewById(R.id.edit_name)).setText("Mine");
        dialog.findViewById(R.id.button_ok).performClick();
        // Copied before recreation so later changes to the controller's array cannot affect the
        // expected values.
        short[] saved = activity.equalizerState.bandLevels.clone();

        screen.recreate();
        EqualizerActivity again = screen.get();
        Wait.until(2000, () -> again.modeEqualizerView.getCurrentItem() != null);
        EqualizerItem item = again.modeEqualizerView.getCurrentItem();
        assertEquals("Mine", item.name);
        // Saved presets are numbered from 100; the line below reads their stored levels back at
        // slot id - 100.
        assertTrue(item.id >= 100);
        // Only band 1 is compared, the one the touch moved.
        assertEquals(saved[1], again.getEqualizerState().loadBandLevels(item.id - 100, saved.length)[1]);
    }
}
