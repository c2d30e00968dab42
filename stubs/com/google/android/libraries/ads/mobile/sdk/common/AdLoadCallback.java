/*
 * Stand-in for the Google Mobile Ads SDK's load callback (see MobileAds).
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<T> {

    default void onAdLoaded(T ad) {
    }

    default void onAdFailedToLoad(LoadAdError error) {
    }
}
