package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's prompts: the audio permission asked again through the app's settings page,
 * and the battery dialog's schedule; an overflow menu entry. HomeActivity.onCreate stops at the mini player's hidden
 * layout, so the prompts are driven on the screen as constructed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePromptsTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        SettingsStore.instance = null;
        home = Robolectric.buildActivity(HomeActivity.class).get();
    }

    @Test
    public void deniedAudioPermissionOpensTheAppSettingsAndChecksOnReturn() {
        // The permission launcher's result (HomeCallback 6) without the permission.
        new HomeCallbacks(home, 6).onActivityResult(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.elrirel.musicplayer", settings.getDataString());
        assertTrue(home.permissionPending);
    }

    @Test
    public void batteryDialogShowsWhenDueThenWaitsADay() {
        SettingsStore prefs = SettingsStore.getInstance(home);
        // Not due: no flag from the service and no -1 mark.
        home.showBatteryIssueDialog();
        assertNull(ShadowDialog.getLatestDialog());
        // The service marked it (-1): shown, and the next check moves a day ahead.
        prefs.putLong(-1L, "time_check_service");
        home.showBatteryIssueDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(prefs.getLong("time_check_service") > System.currentTimeMillis() + 86_000_000L);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        ShadowDialog.reset();
        home.showBatteryIssueDialog();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void overflowMenuEqualizerEntryOpensTheEqualizer() {
        // The overflow menu's entries carry codes 14 sort .. 20 PRO; 15 is the equalizer.
        new HomeCallbacks(home, 1).onMenuAction(15);
        assertEquals(EqualizerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
