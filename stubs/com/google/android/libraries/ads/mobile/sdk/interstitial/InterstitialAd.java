/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (see MobileAds). load never yields an
 * ad: it reports no fill to the callback.
 */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class InterstitialAd {

    private InterstitialAd() {
    }

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        LoadAdError.reportNoFill(callback);
    }
}
