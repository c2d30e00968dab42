/*
 * A broadcast receiver by kind: 6 keeps the vinyl player's volume knob on the music stream's
 * level when the system volume changes (android.media.VOLUME_CHANGED_ACTION).
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.elrirel.musicplayer.activity.ControlVinylActivity;

public final class ActionReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ActionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 6: {
                ControlVinylActivity activity = (ControlVinylActivity) target;
                AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                activity.volumeView.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return;
            }
            default:
        }
    }
}
