/*
 * Runs the splash screen under Robolectric and checks where it leads and what its start-up step
 * does to stored settings. The static helpers build and set up the activity, then poll in real
 * time for the next started activity while advancing the main looper. SettingsActivityTest reuses
 * these helpers. The @Before resets statics that outlive a test, so each test starts like a fresh
 * process. The tests cover the plain path, the no-ad extra, a pro user, and moving an old
 * background preference to its catalog index.
 */
package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.elrirel.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AdsInitializer;
import unnamed.AppOpenAdManager;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshProcess() {
        // Robolectric makes a new application per test but keeps the classes' statics.
        MyApplication.currentActivityName = "";
        AppOpenAdManager.instance = null;
        AdsInitializer.started = false;
    }

    /**
     * Runs the splash until it starts the next screen (its step 2 runs on a pool thread, in real
     * time: up to ten seconds on a loaded machine).
     */
    static Intent runUntilNextScreen(SplashActivity splash) throws InterruptedException {
        // 10_000_000_000 ns is the ten seconds the javadoc names. nanoTime is monotonic, so
        // wall-clock changes do not shorten or stretch the wait.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < deadline) {
            // getNextStartedActivity removes the intent from the shadow's list, so each started
            // activity is returned once.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(2);
            // Each round advances the looper's clock by 50 ms so delayed posts from the splash
            // fire. The 2 ms sleep gives the pool thread real time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The deadline passed with nothing started. Callers assert on this null.
        return null;
    }

    static ActivityController<SplashActivity> controller(Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible in one
        // call.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    static SplashActivity start(Intent intent) {
        return controller(intent).get();
    }

    @Test
    public void splashOpensHomeAndFinishes() throws InterruptedException {
        SplashActivity splash = start(new Intent());
        Intent next = runUntilNextScreen(splash);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noShowAdGoesStraightHome() throws InterruptedException {
        SplashActivity splash = start(new Intent().putExtra("key_no_show_ad", true));
        Intent next = runUntilNextScreen(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void proUserGetsProTitleAndNoAdOnTheWayHome() throws InterruptedException {
        // The unstarted activity is built only to reach the Application, so the pro flag is stored
        // before the real splash starts.
        SettingsStore.getInstance(Robolectric.buildActivity(SplashActivity.class).get().getApplication())
                .putBoolean("app_pro", true);
        SplashActivity splash = start(new Intent());
        Intent next = runUntilNextScreen(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // For a pro user the test expects adFailed to be set on the way home.
        assertTrue(splash.adFailed);
        assertEquals(splash.getString(R.string.app_name) + " PRO",
                ((TextView) splash.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void firstStartMovesTheOldBackgroundIdToItsCatalogIndex() throws InterruptedException {
        SplashActivity probe = Robolectric.buildActivity(SplashActivity.class).get();
        SharedPreferences prefs = SettingsStore.getInstance(probe.getApplication()).prefs;
        // commit() writes synchronously, so the old value is in place before the splash's start-up
        // step reads it.
        prefs.edit().putInt("background", R.drawable.bg_7).commit();
        SplashActivity splash = start(new Intent());
        runUntilNextScreen(splash);
        // The default of 0 makes this fail if the start-up step never records the version code.
        assertEquals(10, prefs.getInt("app_version_code", 0));
        assertFalse(prefs.contains("background"));
        // bg_7 is the catalog's position 13
        assertEquals(13, prefs.getInt("index_background", -2));
    }
}
