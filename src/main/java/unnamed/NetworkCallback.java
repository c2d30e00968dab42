/*
 * A broadcast receiver by kind: 5 keeps the cassette player's volume knob on the music stream's
 * level when the system volume changes (android.media.VOLUME_CHANGED_ACTION).
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.elrirel.musicplayer.activity.ControlCassetteActivity;

public final class NetworkCallback extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public NetworkCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 5: {
                ControlCassetteActivity activity = (ControlCassetteActivity) target;
                AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                activity.volumeView.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return;
            }
            default:
        }
    }
}
