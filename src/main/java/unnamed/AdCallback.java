/*
 * Ad callbacks chosen by kind; host is that kind's owner. Kind 0: the app-open ad load of
 * AppOpenAdManager. Kind 1: an interstitial load of an AdLoader; a failure on ThemeActivity's
 * loader marks its waiting dialog as failed, a load shows the dialog's action. Kind 15: the
 * interstitial that ThemeActivity's dialog plays; once watched, the locked entry is saved. Kind
 * 24: the splash screen waiting on the app-open ad; when the ad is over it opens HomeActivity,
 * once.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.activity.ThemeActivity;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import java.util.Date;

public final class AdCallback implements AdLoadCallback, FullScreenContentEventCallback {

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
                if (loader.listener instanceof ThemeActivity) {
                    LoadingDialog dialog = ((ThemeActivity) loader.listener).progressDialog;
                    if (dialog != null) {
                        dialog.adReady = true;
                        if (dialog.actionView != null) {
                            dialog.actionView.setVisibility(View.VISIBLE);
                            dialog.progressView.setVisibility(View.GONE);
                        }
                    }
                }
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

    /** Kind 15: the interstitial was watched to its end: the chosen entry is saved. */
    @Override
    public void onAdDismissedFullScreenContent() {
        if (kind == 15) {
            ThemeActivity activity = (ThemeActivity) host;
            activity.saveTheme();
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        if (kind == 15) {
            ((ThemeActivity) host).hideDialog();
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
