/*
 * Handles a click on one settings row, with the row chosen by the kind fixed at construction.
 * Switch rows invert a stored boolean through SettingsStore and then refresh the matching switch
 * on SettingsActivity. Other rows open dialogs, another screen or an external page, or clear the
 * song library and image cache. The activity passed in is the context for every call and also
 * holds screen state (autoHideShortSongs, dirty, resultCode) that some rows change. Every branch
 * returns after its own work, so one click performs one action.
 */
package unnamed;

import com.google.android.ump.UserMessagingPlatform;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.activity.SettingsActivity;
import com.elrirel.musicplayer.service.PlaybackService;


import np.NPFog;

/**
 * Each kind handles one settings row. Kinds 0 to 11 are listed; any other value opens the
 * preference dialog in mode 0.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    /**
     * The argument order is activity then kind, the reverse of the field order.
     */
    public RowClickListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 2 and 4 change fields on the activity rather than preferences. Kinds 0, 3 and 5
        // write through SettingsStore first and redraw their switch after.
        switch (this.kind) {
            case 0:
                final SettingsActivity settingsActivity = activity;
                SettingsStore instance = SettingsStore.get(settingsActivity);
                // An unset "head_phone" reads as true, so the first click turns it off.
                boolean headPhoneEnabled = !instance.prefs.getBoolean("head_phone", true);
                // The new value is saved before the switch is redrawn, so the switch shows what is
                // stored.
                instance.putBoolean("head_phone", headPhoneEnabled);
                settingsActivity.updateHeadPhoneSwitch(headPhoneEnabled);
                final PlaybackQueue playbackQueue = PlaybackQueue.getInstance(settingsActivity);
                // The queue task is sent only while the playback service is running. Otherwise the
                // saved value is the only change.
                if (PlaybackService.isRunning) {
                    // The posted PlaybackCommand runs on the queue. The setting itself is already
                    // saved above, whether or not the command is sent.
                    playbackQueue.post(new PlaybackCommand(playbackQueue, 14));
                    return;
                }
                return;
            case 1:
                SettingsActivity settingsActivity2 = activity;
                ThemeDialogBuilder themeDialogBuilder = new ThemeDialogBuilder(settingsActivity2);
                // SettingsDialogListener is attached to the theme dialog on the settings screen's
                // behalf.
                themeDialogBuilder.listener = new SettingsDialogListener(settingsActivity2);
                themeDialogBuilder.show();
                return;
            case 2:
                SettingsActivity settingsActivity3 = activity;
                // Only toggles the activity field; nothing is written to preferences here.
                settingsActivity3.autoHideShortSongs = !settingsActivity3.autoHideShortSongs;
                // The duration row is refreshed from the toggled field, so its state matches the
                // new value.
                settingsActivity3.updateAutoHideDurationRow();
                return;
            case 3:
                SettingsActivity settingsActivity4 = activity;
                SettingsStore instance2 = SettingsStore.get(settingsActivity4);
                // Unlike the head_phone and auto_play_connect rows, this reads through the store's
                // getBoolean, so an unset key takes that method's default.
                boolean fadeInEnabled = !instance2.getBoolean("fade_in_on_new_song");
                instance2.putBoolean("fade_in_on_new_song", fadeInEnabled);
                settingsActivity4.updateFadeInSwitch(fadeInEnabled);
                return;
            case 4:
                SettingsActivity settingsActivity5 = activity;
                // The current value is captured before the dialog is shown.
                settingsActivity5.dirty = SettingsStore.get(settingsActivity5).getBoolean("style_seekbar_thumb");
                Dialog preferenceDialog = new PreferenceDialog(settingsActivity5, R.style.Theme_Dialog, 2);
                // Only cancellation is hooked here; the default branch sets a
                // SettingsDialogListener instead.
                preferenceDialog.setOnCancelListener(new DialogCancelListener(1, settingsActivity5));
                preferenceDialog.show();
                return;
            case 5:
                SettingsActivity settingsActivity6 = activity;
                SettingsStore instance3 = SettingsStore.get(settingsActivity6);
                // "auto_play_connect" also reads as true when unset.
                boolean autoPlayEnabled = !instance3.prefs.getBoolean("auto_play_connect", true);
                instance3.putBoolean("auto_play_connect", autoPlayEnabled);
                settingsActivity6.updateAutoPlaySwitch(autoPlayEnabled);
                return;
            case 6:
                SettingsActivity settingsActivity7 = activity;
                // Opens the song list screen for the hidden_folder source, with its title taken
                // from a string resource.
                ReviewSongsActivity.launch(settingsActivity7, 12, 0, settingsActivity7.getString(NPFog.d(2127868482)), "hidden_folder");
                return;
            case 7:
                final SettingsActivity settingsActivity8 = activity;
                // The caller gets a success result once the library and image cache are cleared.
                settingsActivity8.resultCode = Activity.RESULT_OK;
                MediaLibrary.getInstance(settingsActivity8).clear();
                // evictAll empties the shared in-memory image cache, so artwork is not served from
                // memory after the library is cleared.
                ImageCache.shared.cache.evictAll();
                Toast.makeText(settingsActivity8, settingsActivity8.getString(NPFog.d(2127868595)), Toast.LENGTH_SHORT).show();
                return;
            case 8:
                Context context = activity;
                // startActivity throws when no app handles the intent. The error is logged and its
                // text is shown in a toast instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.vendor.example/privacy-policy"));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Logger2.log(e);
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 9:
                try {
                    // The same guard as the row above: if no app can open the store page, the
                    // error is logged and shown in a toast instead of crashing.
                    Uri parse = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                    Context context2 = activity;
                    context2.startActivity(new Intent(Intent.ACTION_VIEW, parse));
                    return;
                } catch (Exception e2) {
                    Logger2.log(e2);
                    // activity is used here because context2 exists only inside the try block.
                    Toast.makeText(activity, e2.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 10:
                ConsentManager licenseManager = ConsentManager.getInstance(activity);
                // A finishing or destroyed activity gets no form and no callback.
                if (!(activity.isFinishing() || activity.isDestroyed())) {
                    // ReviewPrompt takes the consent manager and the activity, and is the listener
                    // called when the privacy options form is dismissed.
                    ReviewPrompt licenseCallback = new ReviewPrompt(licenseManager, activity);
                    UserMessagingPlatform.showPrivacyOptionsForm(activity, licenseCallback);
                }
                return;
            case 11:
                Context dialogContext = activity;
                // The builder's fields are set one by one, and only build() turns them into a
                // dialog, so all of them are assigned first.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(dialogContext);
                alertDialogBuilder.title = dialogContext.getString(NPFog.d(2127868860));
                alertDialogBuilder.message = dialogContext.getString(NPFog.d(2127868784));
                alertDialogBuilder.positiveText = dialogContext.getString(NPFog.d(2127868603));
                alertDialogBuilder.cancelText = dialogContext.getString(NPFog.d(2127868796));
                alertDialogBuilder.iconRes = R.drawable.ic_d_music_issue;
                // DelegatingAdapter of kind 12 receives the dialog's button presses, with the
                // settings screen as its context.
                alertDialogBuilder.listener = new DelegatingAdapter(12, dialogContext);
                alertDialogBuilder.build().show();
                return;
            default:
                SettingsActivity settingsActivity9 = activity;
                // Any kind outside 0 to 11 lands here. It uses PreferenceDialog mode 0 with the
                // same SettingsDialogListener as the theme dialog.
                PreferenceDialog preferenceDialog2 = new PreferenceDialog(settingsActivity9, R.style.Theme_Dialog, 0);
                preferenceDialog2.listener = new SettingsDialogListener(settingsActivity9);
                preferenceDialog2.show();
                return;
        }
    }
}
