/*
 * Adapts one object to several listener and callback interfaces, with value holding the owning
 * activity and type choosing the behavior in some callbacks. Each callback casts value to the
 * activity it expects. Seek events drive the ExoPlayer of AudioReviewActivity, and activity
 * results feed artwork bytes to EditTagActivity2. Permission dialogs act on HomeActivity, volume
 * changes go to the system music stream through ControlVinylActivity, and progress values tint the
 * ChangedBackgroundActivity background. A callback given a value of another activity type throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;
import androidx.media3.exoplayer.ExoPlayer;

import com.elrirel.musicplayer.activity.AudioReviewActivity;
import com.elrirel.musicplayer.activity.ChangedBackgroundActivity;
import com.elrirel.musicplayer.activity.ControlVinylActivity;
import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.activity.HomeActivity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class TypedHolder2 implements SeekListener, VolumeListener, DialogCallback, ActivityResultCallback {
    public int type;
    public Object value;

    public TypedHolder2(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    private final void onSeekStart(long start, long end) {
    }

    private final void onSeekEnd(long start, long end) {
    }

    private final void onReset() {
    }

    private final void onStop() {
    }

    private final void onVolumeSet(long volume) {
    }

    private final void onMuteChange(long mute) {
    }

    @Override
    public void onStopTracking(long position) {
        // Only type 7 seeks. The seek runs when a player exists and its state is 3, which
        // ExoPlayer defines as STATE_READY, and it stays on the current media item.
        switch (this.type) {
            case 7:
                AudioReviewActivity audioReviewActivity = (AudioReviewActivity) this.value;
                ExoPlayer playerController = audioReviewActivity.player;
                if (playerController != null && playerController.getPlaybackState() == 3) {
                    ExoPlayer currentPlayer = audioReviewActivity.player;
                    currentPlayer.seekTo(currentPlayer.getCurrentMediaItemIndex(), position);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onVolumeChangeFinished(int i) {
    }

    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        EditTagActivity2 editTagActivity2 = (EditTagActivity2) this.value;
        // Only result code 200 is handled. The extra is stored even when absent, but only present
        // bytes clear the removed flag, decode into the cover bitmap and refresh the save button.
        if (activityResult.getResultCode() == 200) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                byte[] byteArrayExtra = intent.getByteArrayExtra("key_custom_action");
                editTagActivity2.mPendingArtworkBytes = byteArrayExtra;
                if (byteArrayExtra != null) {
                    editTagActivity2.mArtworkRemoved = false;
                    editTagActivity2.setCoverBitmap(BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length));
                    editTagActivity2.updateSaveButton();
                }
            }
        }
    }

    @Override
    public void onConfirm(Dialog dialog) {
        HomeActivity homeActivity = (HomeActivity) this.value;
        // From SDK 33 access is checked through READ_MEDIA_AUDIO, and below it through
        // WRITE_EXTERNAL_STORAGE. When a rationale should be shown, the permission is requested
        // again. Otherwise app settings are opened, as is needed after a permanent denial. The
        // dialog is cancelled on every path.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(homeActivity, "android.permission.READ_MEDIA_AUDIO")) {
                homeActivity.requestAudioPermission();
            } else {
                homeActivity.openAppSettings(true);
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(homeActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            homeActivity.requestAudioPermission();
        } else {
            homeActivity.openAppSettings(true);
        }
        dialog.cancel();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.cancel();
        Activity activity = (HomeActivity) this.value;
        // Dismissing the dialog without audio access having been granted finishes the activity.
        if (!MediaUtils.hasAudioPermission(activity)) {
            activity.finish();
        }
    }

    /**
     * Sets the music stream directly to level i; FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the
     * system's feedback sound and vibration.
     */
    @Override
    public void onVolumeChanged(int i) {
        ((AudioManager) ((ControlVinylActivity) this.value).getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    @Override
    public void onProgressChanged(long color) {
        switch (this.type) {
            case 7:
                return;
            default:
                ChangedBackgroundActivity changedBackgroundActivity = (ChangedBackgroundActivity) this.value;
                // Stores the value as brightness and uses it as the alpha of opaque black,
                // -16777216 being 0xFF000000. So 128 gives a half-transparent 0x80000000 filter,
                // and setAlphaComponent rejects values outside 0 to 255.
                changedBackgroundActivity.backgroundImage.setColorFilter(androidx.core.graphics.ColorUtils.setAlphaComponent(-16777216, changedBackgroundActivity.brightness = (int) color));
                return;
        }
    }

    @Override
    public void onRangeChanged(long position, long duration) {
        int i = this.type;
    }

    @Override
    public void onStartTracking() {
        switch (this.type) {
        }
    }

}
