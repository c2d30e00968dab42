/*
 * Receives media button broadcasts and forwards them to Media3's MediaButtonReceiver, with two
 * exceptions. When the playback service isn't running and the auto_play_connect setting is off, a
 * first press of headset hook, play/pause or play is dropped so it cannot start playback. Errors
 * from a refused foreground service start are ignored, and any other error is logged.
 */
package com.elrirel.musicplayer.media;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.media3.session.MediaButtonReceiver;

import com.elrirel.musicplayer.service.PlaybackService;

import java.util.Objects;

import unnamed.Logger2;
import unnamed.SettingsStore;

public class MyMediaButtonReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // auto_play_connect defaults to true, so with no stored value this test fails and every
        // event is forwarded.
        if (
                intent != null &&
                        Objects.equals(intent.getAction(), Intent.ACTION_MEDIA_BUTTON) &&
                        intent.hasExtra(Intent.EXTRA_KEY_EVENT) &&
                        !PlaybackService.isRunning &&
                        !SettingsStore.getInstance(context).preferences.getBoolean("auto_play_connect", true)
        ) {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                KeyEvent keyEvent = extras.getParcelable(Intent.EXTRA_KEY_EVENT);

                // Only the initial key-down is matched; repeats and the matching key-up still
                // reach the Media3 receiver below.
                if (
                        keyEvent != null &&
                                keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                                keyEvent.getRepeatCount() == 0 &&
                                (
                                        keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK ||
                                                keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                                                keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY
                                )
                ) {
                    return;
                }
            }
        }

        try {
            new MediaButtonReceiver().onReceive(context, intent);
        } catch (Exception e) {
            if (
                    Build.VERSION.SDK_INT >= 31 &&
                            e instanceof ForegroundServiceStartNotAllowedException
            ) {
                return;
            }

            // A second test by message text, applied on any API level.
            String message = e.getMessage();

            if (
                    message != null &&
                            message.contains("mAllowStartForeground false")
            ) {
                return;
            }

            Logger2.logException(e);
        }
    }
}
