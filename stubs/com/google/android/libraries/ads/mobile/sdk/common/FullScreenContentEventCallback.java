/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad events (see MobileAds).
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public interface FullScreenContentEventCallback {

    default void onAdShowedFullScreenContent() {
    }

    default void onAdDismissedFullScreenContent() {
    }

    default void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
    }
}
