/*
 * Stand-in for the Google Mobile Ads SDK's AppOpenAd (see MobileAds). load never yields an ad: it
 * reports no fill to the callback.
 */
package com.google.android.libraries.ads.mobile.sdk.appopen;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class AppOpenAd {

    private FullScreenContentEventCallback adEventCallback;

    private AppOpenAd() {
    }

    public static void load(AdRequest request, AdLoadCallback<AppOpenAd> callback) {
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
