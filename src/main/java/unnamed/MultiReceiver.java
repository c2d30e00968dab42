/*
 * One receiver type serves four volume displays, and kind chooses which target class it expects.
 * On a volume-changed broadcast, each kind reads the current music stream volume and writes it
 * into its target's control. The update is skipped while the view is detached or the user is
 * dragging. Other kinds and other actions do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;


import com.elrirel.musicplayer.activity.ControlCassetteActivity;
import com.elrirel.musicplayer.activity.ControlVinylActivity;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.view.ChangedVolumeView;



public final class MultiReceiver extends BroadcastReceiver {
    /**
     * Must agree with target's class: kind 4 needs a ChangedVolumeView, 5 a
     * ControlCassetteActivity, 6 a ControlVinylActivity, 7 an EqualizerActivity, or the cast in
     * onReceive throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MultiReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 4:
                ChangedVolumeView changedVolumeView = (ChangedVolumeView) this.target;
                // A detached view gets no update, so broadcasts arriving after detach leave its
                // seek bar alone.
                if (changedVolumeView.detached) {
                    break;
                } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    // The slider mirrors the system music volume.
                    int streamVolume = changedVolumeView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    changedVolumeView.seekBar.setProgress(streamVolume);
                    // Runs after the seek bar update so the text matches the new progress.
                    changedVolumeView.updateVolumeText();
                    break;
                }
                break;
            case 5:
                ControlCassetteActivity controlCassetteActivity = (ControlCassetteActivity) this.target;
                // Skipping while dragging keeps a volume broadcast from pulling the slider away
                // from the user's drag.
                if (controlCassetteActivity.volumeView.dragging) {
                    break;
                } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    // The volume is read fresh from AudioManager; the intent's extras are not
                    // used.
                    int streamVolume2 = ((AudioManager) controlCassetteActivity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
                    controlCassetteActivity.volumeView.setProgress(streamVolume2);
                    break;
                }
                break;
            case 6:
                ControlVinylActivity controlVinylActivity = (ControlVinylActivity) this.target;
                // Same guard and update as kind 5, applied to the vinyl screen's volume view.
                if (controlVinylActivity.volumeView.dragging) {
                    break;
                } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    int streamVolume3 = ((AudioManager) controlVinylActivity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
                    controlVinylActivity.volumeView.setProgress(streamVolume3);
                    break;
                }
                break;
            case 7:
                EqualizerActivity equalizerActivity = (EqualizerActivity) this.target;
                // Same guard and update as kind 5, applied to the equalizer screen's volume view.
                if (equalizerActivity.volumeView.dragging) {
                    break;
                } else if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                    int streamVolume4 = ((AudioManager) equalizerActivity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
                    equalizerActivity.volumeView.setProgress(streamVolume4);
                    break;
                }
                break;
        }
    }

}
