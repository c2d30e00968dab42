package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.exoplayer.ExoPlayer;

import com.elrirel.musicplayer.activity.AudioReviewActivity;
import com.elrirel.musicplayer.activity.ChangedBackgroundActivity;
import com.elrirel.musicplayer.activity.ControlVinylActivity;
import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.activity.HomeActivity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class TypedHolder2 implements SelectionListener, mh1, e, nq, tg2, g80, gu3, ud3, we0, fg2, ActivityResultCallback, gj1, lp2, rm0, np2 {
    public int type;
    public Object value;

    public TypedHolder2(int i, Object obj) {
        this.type = i;
        this.value = obj;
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
    public void onSeek(long position) {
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
    public void onVolumeChanged(int i) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        EditTagActivity2 editTagActivity2 = (EditTagActivity2) this.value;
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
    public void requestStoragePermission(Dialog dialog) {
        HomeActivity homeActivity = (HomeActivity) this.value;
        int defaultTab = HomeActivity.DEFAULT_TAB;
        if (Build.VERSION.SDK_INT >= 33) {
            if (CoroutineScopeFactory.z(homeActivity, "android.permission.READ_MEDIA_AUDIO")) {
                homeActivity.requestAudioPermission();
            } else {
                homeActivity.openAppSettings(true);
            }
        } else if (CoroutineScopeFactory.z(homeActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            homeActivity.requestAudioPermission();
        } else {
            homeActivity.openAppSettings(true);
        }
        dialog.cancel();
    }

    @Override
    public void loadAds() {
        if (TextUtils.isEmpty(AppUtils.k)) {
            AppUtils.k = SongRepository.k(new StringBuilder().append(""));
        }
        String adUnitId = AppUtils.k;
        adUnitId.getClass();
        g5 request = new g5(adUnitId, new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null);
        TypedDelegate typedDelegate = new TypedDelegate(7, this);
        ads_mobile_sdk.cl.d.getClass();
        jz3.a.getClass();
        ads_mobile_sdk.jo1 loader = (ads_mobile_sdk.jo1) ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).E3.get();
        ads_mobile_sdk.sg0 component = ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).c;
        ads_mobile_sdk.a83 adFormat = ads_mobile_sdk.a83.APP_OPEN;
        Boolean disabled = Boolean.FALSE;
        ads_mobile_sdk.ak1 absent = x44.a;
        ads_mobile_sdk.ap0 absentProvider = new ads_mobile_sdk.ap0(new ads_mobile_sdk.bp0((c34) absent, (c34) absent, (tc4) absent, 1));
        ads_mobile_sdk.ap0 configProvider = new ads_mobile_sdk.ap0(new ads_mobile_sdk.b(component.I0, 12));
        ads_mobile_sdk.ak1 formatFactory = ads_mobile_sdk.ak1.a(adFormat);
        ads_mobile_sdk.ak1 flagFactory = ads_mobile_sdk.ak1.a(disabled);
        ads_mobile_sdk.je0 requestProvider = new ads_mobile_sdk.je0(ads_mobile_sdk.ak1.a(request));
        ads_mobile_sdk.ap0 requestConfigProvider = new ads_mobile_sdk.ap0(new ads_mobile_sdk.li2(component.a1, formatFactory, requestProvider, configProvider, ads_mobile_sdk.ak1.a(disabled), component.h, component.t, absent));
        ads_mobile_sdk.ak1 requestFactory = ads_mobile_sdk.ak1.a(request);
        ads_mobile_sdk.ap0 settingsProvider = new ads_mobile_sdk.ap0(new ads_mobile_sdk.cg(component.u, new ads_mobile_sdk.ap0(fb0.g), 2));
        ads_mobile_sdk.q03 adLoader = (ads_mobile_sdk.q03) new ads_mobile_sdk.ap0(new ads_mobile_sdk.lq(component.r4, component.u, absentProvider, component.t, component.I, configProvider, formatFactory, component.d, flagFactory, requestConfigProvider, requestFactory, component.v1, settingsProvider, component.k0, 5)).get();
        ads_mobile_sdk.xk loadTask = new ads_mobile_sdk.xk(adLoader, typedDelegate, null, 0);
        ads_mobile_sdk.sy3.a(loader.b, null, new ty(loader, loadTask, null, 27), 3);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        dialog.cancel();
        Activity activity = (HomeActivity) this.value;
        if (!MediaUtils.hasAudioPermission(activity)) {
            activity.finish();
        }
    }

    @Override
    public void setVolume(int i) {
        ((AudioManager) ((ControlVinylActivity) this.value).getSystemService("audio")).setStreamVolume(3, i, 8);
    }

    @Override
    public void setColor(long color) {
        switch (this.type) {
            case 7:
                return;
            default:
                ChangedBackgroundActivity changedBackgroundActivity = (ChangedBackgroundActivity) this.value;
                changedBackgroundActivity.backgroundView.setColorFilter(ColorUtils.e(-16777216, changedBackgroundActivity.selectedColor = (int) color));
                return;
        }
    }

    @Override
    public void onPosition(long position, long duration) {
        int i = this.type;
    }

    @Override
    public void onResume() {
        switch (this.type) {
        }
    }

}
