/*
 * Drives the settings screen under Robolectric and checks what reaches the shared preferences. The
 * first test clicks two rows. One is written at once. The other stays in an activity field until
 * the activity is paused, stopped and destroyed. The second test builds the language dialog by
 * hand and confirms a choice, then leaves with the home button. It then starts the splash screen
 * through SplashActivityTest's helpers to see the stored language become the application locale.
 */
package com.elrirel.musicplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.LanguageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.AdsInitializer;
import unnamed.AppOpenAdManager;
import unnamed.LanguageDialogClickListener;
import unnamed.PreferenceDialog;
import unnamed.SettingsDialogListener;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void toggledRowsAreStoredAndTheAutoHideOneWhenTheScreenIsLeft() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // The test reads through the same SettingsStore singleton the activity writes to, so each
        // assertion sees those writes without reloading anything.
        SharedPreferences prefs = SettingsStore.getInstance(settings).prefs;

        settings.findViewById(R.id.item_head_phone).performClick();
        // The default of true means this passes only if false was actually written, not merely
        // left absent.
        assertFalse(prefs.getBoolean("head_phone", true));

        // The auto-hide choice waits in the screen until it is left.
        settings.findViewById(R.id.item_auto_hide_duration).performClick();
        assertFalse(settings.autoHideShortSongs);
        // The field is already false but the key is still absent, which shows the choice is held
        // in memory only.
        assertFalse(prefs.contains("auto_hide_short_songs"));
        // Tearing the activity down runs the step that writes the pending choice. With a default
        // of 0, the expected 20 below can only come from a written value.
        controller.pause().stop().destroy();
        assertFalse(prefs.getBoolean("auto_hide_short_songs", true));
        assertEquals(20, prefs.getInt("auto_hide_duration_seconds", 0));
    }

    @Test
    public void chosenLanguageIsStoredAndTheNextStartAppliesIt() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The language dialog's layout is hidden (NPFog): its list is set up here as onCreate would.
        PreferenceDialog dialog = new PreferenceDialog(settings, R.style.Theme_Dialog, 0);
        LanguageView languages = new LanguageView(settings);
        // The adapter appears asynchronously, so this polls up to 800 rounds of 5 ms (about four
        // seconds). Each round idles the main looper so posted results land.
        for (int i = 0; i < 800 && languages.adapter == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The selection is set on the adapter directly instead of tapping a row.
        languages.adapter.codeSelect = "fr";
        dialog.viewB = languages;
        dialog.listener = new SettingsDialogListener(settings);

        // A null view is passed. The assertion that follows relies on the listener storing the
        // adapter's code through the dialog's SettingsDialogListener.
        new LanguageDialogClickListener(dialog, 0).onClick(null);
        assertEquals("fr", SettingsStore.getInstance(settings).prefs.getString("language_code", null));
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Leaving through the home item must leave RESULT_OK as the activity's result.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // The next start (the splash screen's start-up step) puts the stored language in force.
        AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.getEmptyLocaleList());
        // These statics are reset as in SplashActivityTest's @Before, which does not run for this
        // class.
        MyApplication.currentActivityName = "";
        AppOpenAdManager.instance = null;
        AdsInitializer.started = false;
        SplashActivity splash = SplashActivityTest.start(new Intent().putExtra("key_no_show_ad", true));
        // The splash must reach its next screen, so its start-up step has run before the locale is
        // checked.
        assertTrue(SplashActivityTest.runUntilNextScreen(splash) != null);
        // The locales were emptied just above, so "fr" can only come from the stored preference.
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }
}
