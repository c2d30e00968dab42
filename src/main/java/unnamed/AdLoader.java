/*
 * The app's interstitial ad loader. The mini player bar preloads one through the shared instance
 * (getInstance(context).load()) and shows it later; ThemeActivity keeps its own loader, with
 * itself as activity and listener, for the ad behind custom themes. A load runs only when no ad
 * is held or loading and ads may be shown (not PRO, consent allows); AdCallback kind 1 hears how
 * it ended.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

public final class AdLoader {

    public static AdLoader instance;

    public Context context;
    public Activity activity;
    public Object listener;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public boolean isLoading;
    public boolean isShowing;

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader();
        }
        if (instance.context == null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void load() {
        Context context = this.context != null ? this.context : activity;
        if (context == null || interstitialAd != null || isLoading || !AdsInitializer.canShowAds(context)) {
            return;
        }
        isLoading = true;
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(adRequest, new AdCallback(1, this));
    }
}
