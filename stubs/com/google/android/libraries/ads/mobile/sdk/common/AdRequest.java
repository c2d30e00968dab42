/*
 * Stand-in for the Google Mobile Ads SDK's ad request (see MobileAds).
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
