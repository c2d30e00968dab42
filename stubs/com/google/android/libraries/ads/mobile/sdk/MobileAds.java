/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here. Only the members the app
 * calls. There is no ad server: initialization completes, and every ad load reports a failure
 * (no fill) through the caller's callback, so no ad is ever shown.
 */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationConfig config,
            OnAdapterInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onAdapterInitializationComplete);
        }
    }
}
