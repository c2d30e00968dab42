/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (see MobileAds). load never yields an
 * ad: it reports no fill to the callback.
 */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class InterstitialAd {

    private FullScreenContentEventCallback adEventCallback;

    private InterstitialAd() {
    }

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        LoadAdError.reportNoFill(callback);
    }

    public void setAdEventCallback(FullScreenContentEventCallback callback) {
        adEventCallback = callback;
    }

    public void show(Activity activity) {
        if (adEventCallback != null) {
            adEventCallback.onAdShowedFullScreenContent();
        }
    }
}
