/*
 * Plays generated WAV files through AudioReviewActivity under Robolectric. There the main looper's
 * clock is stepped by hand while the player's loader runs in real time, and advanceUntil joins the
 * two. The tests check that another app's VIEW intent resolves to this screen and that playback
 * starts with the seek bar spanning the file in milliseconds. They also check that the pause
 * button stops playback, that a file played to its end finishes the screen, and that an intent
 * with no uri leaves player null.
 */
package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.Player;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.testing.Wav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AudioReviewActivityTest {

    /**
     * Steps the clock until done; the player's loader runs in real time, so each step also gives it
     * a moment, up to ten seconds on a loaded machine.
     */
    private static void advanceUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time. If done never turns true, the loop gives up and the
        // caller's assertions report the failure instead of the test hanging.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            // Moves the looper clock 10 ms and runs what falls due.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Real time for the loader thread, which the looper clock doesn't move.
            Thread.sleep(1);
        }
    }

    /** Hears the screen's player from the end of onCreate on, before any of its events arrive. */
    private static void listenFromCreate(AudioReviewActivity activity, Player.Listener listener) {
        // Registered on the activity itself, so only this screen's callbacks arrive.
        // onActivityPostCreated runs after onCreate returns, when player already exists. The other
        // callbacks are empty only because the interface needs them.
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity created, Bundle state) {
                activity.player.addListener(listener);
            }

            @Override
            public void onActivityCreated(Activity created, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
    }

    @Test
    public void viewIntentPlaysTheFileAndPauseStopsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = Wav.write(new File(context.getCacheDir(), "preview.wav"), 20000);
        // Another app's VIEW of an audio file reaches this screen through its intent filter.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "audio/wav");
        ActivityInfo handler = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(AudioReviewActivity.class.getName(), handler.name);
        intent.setClassName(handler.packageName, handler.name);

        ActivityController<AudioReviewActivity> controller = Robolectric.buildActivity(AudioReviewActivity.class, intent);
        // Taken before setup so the listener can be registered before onCreate runs.
        AudioReviewActivity activity = controller.get();
        // Robolectric's audio output takes the samples at once, so the file may run out within a
        // few steps: pause is pressed as soon as the screen has heard that playback started.
        long[] lengthWhenPlaying = {-1};
        // lengthWhenPlaying holds -1 until playback first starts; the one-element array lets the
        // listener write it.
        listenFromCreate(activity, new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Acts on the first start only, so later playing changes don't press pause again.
                if (isPlaying && lengthWhenPlaying[0] < 0) {
                    lengthWhenPlaying[0] = activity.seekBar.getMax();
                    // Pressing pause inside the callback keeps the file from running out before
                    // the test looks.
                    activity.findViewById(R.id.button_play_pause).performClick();
                }
            }
        });
        controller.setup();
        advanceUntil(() -> lengthWhenPlaying[0] >= 0);

        // The seek bar spans the file: 20 s.
        assertEquals(20000L, lengthWhenPlaying[0]);
        // One more step delivers what the click set off before the player's state is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // False play-when-ready shows the pause took hold; false isPlaying shows output stopped.
        assertFalse(activity.player.getPlayWhenReady());
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void reachingTheEndClosesTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 200 ms file reaches its end well inside advanceUntil's ten seconds.
        File file = Wav.write(new File(context.getCacheDir(), "short.wav"), 200);
        // An explicit intent skips the resolution the first test checks.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), context, AudioReviewActivity.class);

        AudioReviewActivity activity = Robolectric.buildActivity(AudioReviewActivity.class, intent).setup().get();
        advanceUntil(activity::isFinishing);

        // Asserted again because advanceUntil also returns on timeout.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentWithoutUriBuildsNoPlayer() {
        // The VIEW intent carries no data uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, null, RuntimeEnvironment.getApplication(), AudioReviewActivity.class);
        AudioReviewActivity activity = Robolectric.buildActivity(AudioReviewActivity.class, intent).setup().get();
        assertEquals(null, activity.player);
    }
}
