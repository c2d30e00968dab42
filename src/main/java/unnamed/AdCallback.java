/*
 * Ad callbacks chosen by kind; host is that kind's owner. Kind 0: the app-open ad load of
 * AppOpenAdManager. Kind 1: an interstitial load of an AdLoader; a failure on ThemeActivity's
 * loader marks its waiting dialog as failed. Kind 24: the splash screen waiting on the app-open
 * ad; when the ad is over it opens HomeActivity, once.
 */
package unnamed;

import android.content.Intent;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import java.util.Date;

public final class AdCallback implements AdLoadCallback {

    public final int kind;
    public final Object host;

    public AdCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onAdLoaded(Object ad) {
        switch (kind) {
            case 0: {
                AppOpenAdManager manager = (AppOpenAdManager) host;
                manager.appOpenAd = (AppOpenAd) ad;
                manager.loadTime = new Date().getTime();
                manager.isLoadingAd = false;
                return;
            }
            case 1: {
                AdLoader loader = (AdLoader) host;
                loader.interstitialAd = (InterstitialAd) ad;
                loader.isLoading = false;
                return;
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        switch (kind) {
            case 0: {
                AppOpenAdManager manager = (AppOpenAdManager) host;
                manager.isLoadingAd = false;
                manager.isShowingAd = false;
                return;
            }
            case 1: {
                AdLoader loader = (AdLoader) host;
                loader.isLoading = false;
                loader.interstitialAd = null;
                if (loader.listener instanceof ThemeActivity) {
                    ((ThemeActivity) loader.listener).hideDialog();
                }
                return;
            }
        }
    }

    /** The app-open ad was closed or could not show. */
    public void onAdFinished() {
        if (kind == 24) {
            SplashActivity splashActivity = (SplashActivity) host;
            if (!splashActivity.homeOpened && !splashActivity.isFinishing()) {
                splashActivity.homeOpened = true;
                splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class));
                splashActivity.finish();
            }
        }
    }
}
