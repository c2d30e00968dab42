/*
 * Keeps the splash screen up while the app-open ad is still on its way, for at most MAX_WAIT, and
 * then lets it move on (SplashActivity.proceedToNext). It moves on at the first tick when there
 * is nothing to wait for: ads may not show, the ad is already loaded, or its load has ended.
 */
package unnamed;

import android.os.CountDownTimer;

import com.elrirel.musicplayer.activity.SplashActivity;

public final class SplashTimer extends CountDownTimer {

    public static final long MAX_WAIT = 5000L;
    public static final long TICK = 100L;

    public final SplashActivity activity;

    public SplashTimer(SplashActivity activity) {
        super(MAX_WAIT, TICK);
        this.activity = activity;
    }

    public boolean waitingForAd() {
        if (activity.noShowAd || activity.adFailed || !AdsInitializer.canShowAds(activity)) {
            return false;
        }
        AppOpenAdManager manager = AppOpenAdManager.getInstance(activity);
        return !manager.isAdAvailable() && (!AdsInitializer.started || manager.isLoadingAd);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!waitingForAd()) {
            cancel();
            onFinish();
        }
    }

    @Override
    public void onFinish() {
        activity.timer = null;
        activity.proceedToNext();
    }
}
