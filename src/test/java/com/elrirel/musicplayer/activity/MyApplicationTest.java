package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import com.android.billingclient.api.BillingClient;
import com.elrirel.library.versionpro.BillingManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdsInitializer;
import unnamed.AppOpenAdManager;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Before
    public void freshProcess() {
        MyApplication.currentActivityName = "";
        AdsInitializer.started = false;
        // Robolectric keeps the classes' statics and the process lifecycle's observers (the
        // applications of earlier tests): the one ad manager is made for this application first.
        AppOpenAdManager.instance = null;
        AppOpenAdManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Past ProcessLifecycleOwner's 700 ms wait, after which the app counts as in the background. */
    private static void idleInBackground() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void returnToForegroundAsksForAnAppOpenAdUntilProIsBought() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // At process start the platform creates the manifest's providers; androidx.startup's starts
        // the process lifecycle that MyApplication observes. Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");

        // The app starts: the splash runs the consent update and the ads' start, then opens Home.
        ActivityController<SplashActivity> splash = SplashActivityTest.controller(new Intent());
        assertNotNull(SplashActivityTest.runUntilNextScreen(splash.get()));

        // "PRO version" on the unpaid billing stand-in: no price, the buy fails, no app_pro.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        BillingManagerTest.Screen screen = BillingManagerTest.buyPro(home);
        assertNull(screen.price);
        assertFalse(screen.pro);
        assertFalse(SettingsStore.getInstance(app).getBoolean("app_pro"));

        splash.pause().stop().destroy();
        idleInBackground();
        assertFalse(MyApplication.inForeground);

        // Runs after MyApplication's observer: records whether an app-open ad request is out.
        List<Boolean> asked = new ArrayList<>();
        DefaultLifecycleObserver probe = new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                asked.add(AppOpenAdManager.getInstance(app).isLoadingAd);
            }
        };
        Lifecycle process = ProcessLifecycleOwner.get().getLifecycle();
        process.addObserver(probe);
        try {
            ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
            assertTrue(MyApplication.inForeground);
            assertEquals(List.of(true), asked);
            // The ads stand-in reported no fill through AdCallback kind 0: nothing to show.
            AppOpenAdManager manager = AppOpenAdManager.getInstance(app);
            assertFalse(manager.isLoadingAd);
            assertNull(manager.appOpenAd);
            settings.pause().stop().destroy();
            idleInBackground();

            // Bought on a paying store: the purchase path sets app_pro, and no ad is asked for.
            BillingClient.store = new BillingManagerTest.PaidStore();
            assertTrue(BillingManagerTest.buyPro(home).pro);
            assertTrue(SettingsStore.getInstance(app).getBoolean("app_pro"));
            settings = Robolectric.buildActivity(SettingsActivity.class).setup();
            assertTrue(MyApplication.inForeground);
            assertEquals(List.of(true, false), asked);
            settings.pause().stop().destroy();
            idleInBackground();
        } finally {
            BillingClient.store = BillingClient.UNAVAILABLE;
            process.removeObserver(probe);
        }
    }
}
