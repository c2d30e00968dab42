/*
 * Stand-in for the Google Mobile Ads SDK's show error (see MobileAds).
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class FullScreenContentError {

    private final String message;

    public FullScreenContentError(String message) {
        this.message = message;
    }
}
