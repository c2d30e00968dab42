/*
 * Stand-in for the Google Mobile Ads SDK's load error (see MobileAds).
 */
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdError {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** How every load ends here: the callback hears of no fill on the main thread. */
    public static <T> void reportNoFill(AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.")));
    }
}
