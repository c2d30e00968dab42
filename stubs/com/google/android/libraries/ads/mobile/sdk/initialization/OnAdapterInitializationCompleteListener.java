/*
 * Stand-in for the Google Mobile Ads SDK's initialization listener (see MobileAds).
 */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface OnAdapterInitializationCompleteListener {
    void onAdapterInitializationComplete();
}
