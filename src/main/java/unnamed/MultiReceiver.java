package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;


import com.elrirel.musicplayer.activity.ControlCassetteActivity;
import com.elrirel.musicplayer.activity.ControlVinylActivity;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.view.ChangedVolumeView;



/**
 * One receiver type for many registrations. kind picks the branch, and target must be the type
 * that branch casts to, or onReceive throws ClassCastException.
 */
public final class MultiReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public MultiReceiver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 4:
                Object obj7 = this.target;
                ChangedVolumeView changedVolumeView = (ChangedVolumeView) obj7;
                // No updates after the view is detached.
                if (changedVolumeView.detached) {
                    break;
                } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    Object obj8 = this.target;
                    // Stream 3 is STREAM_MUSIC; the slider mirrors the system music volume.
                    int streamVolume = ((ChangedVolumeView) obj8).audioManager.getStreamVolume(3);
                    ((ChangedVolumeView) obj8).seekBar.setProgress(streamVolume);
                    ((ChangedVolumeView) obj8).updateVolumeText();
                    break;
                }
                break;
            case 5:
                Object obj9 = this.target;
                ControlCassetteActivity controlCassetteActivity = (ControlCassetteActivity) obj9;
                // Skips updates while the user drags the slider, so the broadcast doesn't pull it
                // away from the finger.
                if (controlCassetteActivity.volumeView.dragging) {
                    break;
                } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    int streamVolume2 = ((AudioManager) ((ControlCassetteActivity) this.target).getSystemService("audio")).getStreamVolume(3);
                    ((ControlCassetteActivity) this.target).volumeView.setProgress(streamVolume2);
                    break;
                }
                break;
            case 6:
                Object obj10 = this.target;
                ControlVinylActivity controlVinylActivity = (ControlVinylActivity) obj10;
                if (controlVinylActivity.volumeView.dragging) {
                    break;
                } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    int streamVolume3 = ((AudioManager) ((ControlVinylActivity) this.target).getSystemService("audio")).getStreamVolume(3);
                    ((ControlVinylActivity) this.target).volumeView.setProgress(streamVolume3);
                    break;
                }
                break;
            case 7:
                Object obj11 = this.target;
                EqualizerActivity equalizerActivity = (EqualizerActivity) obj11;
                if (equalizerActivity.volumeView.dragging) {
                    break;
                } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    int streamVolume4 = ((AudioManager) ((EqualizerActivity) this.target).getSystemService("audio")).getStreamVolume(3);
                    ((EqualizerActivity) this.target).volumeView.setProgress(streamVolume4);
                    break;
                }
                break;
        }
    }

}
